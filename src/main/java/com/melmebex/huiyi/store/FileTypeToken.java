/*
 * Gson TypeToken subclass whose Type JsonStore.Factory.create(File) reads.
 */
package com.melmebex.huiyi.store;

import com.google.gson.reflect.TypeToken;

public final class FileTypeToken<T> extends TypeToken<T> {
}
