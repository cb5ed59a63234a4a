package com.sellarel.mcloud.background;

/**
 * The measuring devices the service knows. Each worker registers its type with BFactory.
 */
public enum DeviceType {
	BLOOD_PRESSURE,
	BLOOD_PRESSURE_TWO,
	BLOOD_PRESSURE_ARM,
	BLOOD_PRESSURE_ALL,
	BLOOD_OXYGEN,
	BLOOD_OXYGEN_TWO,
	BLOOD_OXYGEN_ALL,
	OXYGEN_RING,
	BODAY_FAT,
	ELECTRIC_SCALE,
	BLOOD_SUGURE,
	TEMPERATURE,
	THERMOMETER,
	FETAL_HEART,
	ECG,
	HOLTER2,
	URINE,
	ID_CARD,
	WELFARE_CARD,
	WELFARE_CARD_D
}
