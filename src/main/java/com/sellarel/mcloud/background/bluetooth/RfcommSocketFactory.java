/*
 * Wraps one BluetoothDevice and creates RFCOMM sockets on a given channel by calling
 * BluetoothDevice methods found by reflection. The methods are looked up once, when the class
 * loads, and each is kept in a static field. A field is null when its method or constructor was
 * not found. The two create methods check for that null before invoking.
 */
package com.sellarel.mcloud.background.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.ParcelUuid;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Creates Bluetooth sockets through the non-public methods of {@link BluetoothDevice},
 * looked up by reflection.
 */
public class RfcommSocketFactory {


    /**
     * getMethod matches public methods only, including inherited ones; a failed lookup stores null
     * instead of failing class initialization.
     */
    private static final Method createRfcommSocketMethod =
            findMethodWithParams(BluetoothDevice.class, "createRfcommSocket", new Class[]{
                    int.class
            });

    private static final Method createInsecureRfcommSocketMethod =
            findMethodWithParams(BluetoothDevice.class,
                    "createInsecureRfcommSocket", new Class[]{
                            int.class
                    });

    private static final Method setPinMethod = findMethodWithParams(BluetoothDevice.class,
            "setPin", new Class[]{
                    byte[].class
            });

    private static final Method setPasskeyMethod =
            findMethodWithParams(BluetoothDevice.class, "setPasskey", new Class[]{
                    int.class
            });

    private static final Method cancelBondProcessMethod =
            findMethod(BluetoothDevice.class, "cancelBondProcess");

    /**
     * Uses getDeclaredConstructor, so a non-public constructor is found too. It is null unless a
     * constructor has exactly these seven parameter types in this order.
     */
    private static final Constructor socketConstructor = findConstructor(
            BluetoothSocket.class, new Class[]{
                    int.class, int.class, boolean.class, boolean.class, BluetoothDevice.class,
                    int.class, ParcelUuid.class
            });

    public final BluetoothDevice device;

    public RfcommSocketFactory(BluetoothDevice device) {
        // Rejects a null device at once, so every later invoke and toString has a receiver.
        if (device == null) {
            throw new NullPointerException();
        }
        this.device = device;
    }

    /**
     * 可能为null的构造函数
     */
    private static Constructor findConstructor(Class targetClass, Class paramTypes[]) {
        try {
            Constructor constructor = targetClass.getDeclaredConstructor(paramTypes);

            // Turns off Java access checks so that a non-public constructor can be called later.
            if (!constructor.isAccessible())
                constructor.setAccessible(true);
            return constructor;
        } catch (Exception e) {
            // Any failure, whether the constructor is missing or setAccessible is refused, becomes
            // null here instead of an exception.
            return null;
        }

    }

    /**
     * 可能为null的方法
     */
    private static Method findMethod(Class targetClass, String methodName) {
        try {
            return targetClass.getMethod(methodName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 返回对应参数的Method
     */
    private static Method findMethodWithParams(Class targetClass, String methodName, Class[] paramTypes) {
        try {
            return targetClass.getMethod(methodName, paramTypes);
        } catch (Exception e) {
        }
        return null;
    }

    public BluetoothSocket createRfcommSocket(int port) throws Exception {
        // A null here means the lookup failed at class load, so each call reports it as
        // NoSuchMethodException.
        if (createRfcommSocketMethod == null) {
            throw new NoSuchMethodException("createRfcommSocket");
        }
        try {
            // invoke boxes the int port, and the result is cast because reflection returns Object.
            return (BluetoothSocket) createRfcommSocketMethod.invoke(device, port);
        } catch (InvocationTargetException e) {
            // Re-throw the underlying exception if appropriate.
            if (e.getCause() instanceof Exception) {
                // Throws the exception raised inside the invoked method, such as an IOException,
                // so callers see it directly. A cause that is an Error or null keeps the
                // InvocationTargetException wrapper.
                throw (Exception) e.getCause();
            } else {
                throw e;
            }
        }
    }

    public BluetoothSocket createInsecureRfcommSocket(int port) throws Exception {
        if (createInsecureRfcommSocketMethod == null) {
            throw new NoSuchMethodException("createInsecureRfcommSocket");
        }
        try {
            // Follows the same steps as createRfcommSocket, through the insecure variant.
            return (BluetoothSocket) createInsecureRfcommSocketMethod.invoke(device, port);
        } catch (InvocationTargetException e) {
            // Re-throw the underlying exception if appropriate.
            if (e.getCause() instanceof Exception) {
                throw (Exception) e.getCause();
            } else {
                throw e;
            }
        }
    }

    @Override
    public String toString() {
        // Delegates to the device, so the factory prints as that device.
        return device.toString();
    }

}
