/*
 * Lazily created singleton that holds the user profile and unit setting that BFCodec reads. pack
 * uses it for the personal data frame sent with command 2 and for choosing the unit frame with
 * command 5. The defaults are group 2, physical quality 0, sex 0, age 30 and height 160.
 */
package com.sellarel.mcloud.background.bodyfat;

import com.sellarel.mcloud.background.util.BluetoothUtils;

public class BFData {
	private static BFData instance;
	// 人员组号
	private int group = 2;// 组号
	private int physicalQuality = 0;
	private int sex = 0;
	private int age = 30;// 年龄
	private int height = 160;// 身高
	private int cmd = 0x2;
	private int unit = 0;

	public static BFData getInstance() {
		if (instance == null)
			instance = new BFData();
		return instance;
	}

	public int getAge() {
		return age;
	}

	public int getCmd() {
		return cmd;
	}

	public int getGroup() {
		return group;
	}

	public int getHeight() {
		return height;
	}

	public int[] getPersonalData() {
		int[] temp = BluetoothUtils.MEASURE_CMD_QUERY_TERMINAL;
		// The frame is three entries longer than the template, and every entry except the
		// template's last is copied. Writing index 14 requires the template to have at least 12
		// entries.
		int[] data = new int[temp.length + 3];

		System.arraycopy(temp, 0, data, 0, temp.length - 1);
		data[8] = 4;
		data[9] = 50;
		// Group goes in the high nibble, e.g. group 2 with quality 0 gives 0x20 = 32.
		data[10] = (group << 4) + physicalQuality;
		// Sex goes in bit 7 and age fills the low bits, e.g. sex 1 with age 30 gives 128+30 = 158.
		data[11] = (sex << 7) + age;
		data[12] = height;
		// With the defaults, 0xFF^50^32^30^160 gives 0x53 = 83.
		data[13] = 0xFF;
		// 校验字节：对 9..12 字节异或
		for (int i = 9; i < 13; i++) {
			data[13] ^= data[i];
		}
		data[14] = 126;

		String str = "bfdata" + group + "," + physicalQuality + "," + sex
				+ "," + age + "," + height;
		return data;
	}

	public int getPhysicalQuality() {
		return physicalQuality;
	}

	public int getSex() {
		return sex;
	}

	public int getUnit() {
		return unit;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setPhysicalQuality(int physicalQuality) {
		this.physicalQuality = physicalQuality;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}
}
