/*
 * Gson TypeToken subclass whose Type JsonStore.Factory.create(File, String) reads.
 */
package com.melmebex.huiyi.store;

import com.google.gson.reflect.TypeToken;

public final class NamedTypeToken<T> extends TypeToken<T> {
}
