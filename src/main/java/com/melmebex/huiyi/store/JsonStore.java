/*
 * Persists one value of type T as UTF-8 JSON in a file, using Gson and AtomicFile. load reads and
 * parses the file and returns null when it is missing or unparsable; loadOrDefault substitutes a
 * supplied value in that case. write serializes into AtomicFile's pending file and commits only
 * after a full flush, so a failed write keeps the earlier contents; writing null deletes the file.
 * Instances come from the constructors or the static factory, and all share one Gson.
 */
package com.melmebex.huiyi.store;

import android.support.v4.util.AtomicFile;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JsonStore<T> {
  /**
   * Single Factory instance, set in the static initializer at the end of the class.
   */
  public static final Factory factory;
  private static final Gson gson = new Gson();
  private final Type type;
  private final AtomicFile file;

  public static final class Factory {
    private Factory() {
    }

    @NotNull
    public final <T> JsonStore<T> create(@NotNull File storeFile) {
      Type type = new FileTypeToken<T>().getType();
      return new JsonStore<>(storeFile, type);
    }

    @NotNull
    public final <T> JsonStore<T> create(@NotNull File storeDir, @NotNull String storeName) {
      File storeFile = new File(storeDir, storeName);
      Type type = new NamedTypeToken<T>().getType();
      return new JsonStore<>(storeFile, type);
    }
  }

  public JsonStore(@NotNull File storeFile, @NotNull Type type) {
    this.type = type;
    this.file = new AtomicFile(storeFile);
  }

  public JsonStore(@NotNull File storeDir, @NotNull String storeName, @NotNull Type type) {
    this.type = type;
    this.file = new AtomicFile(new File(storeDir, storeName));
  }

  /**
   * AtomicFile.delete removes both the file and any backup left by an unfinished write.
   */
  public final void delete() {
    this.file.delete();
  }

  public final void replace(@Nullable T data) throws IOException {
    // Deleting first also drops any backup, so only the new write's data remains; with null data
    // the file simply stays deleted.
    this.file.delete();
    write(data);
  }

  /**
   * Returns null when the file is missing or does not hold valid JSON.
   */
  @Nullable
  public final T load() throws IOException, IllegalAccessException, InvocationTargetException {
    Reader reader;
    try {
      FileInputStream fis = this.file.openRead();
      Charset charset = Charsets.UTF_8;
      reader = new InputStreamReader(fis, charset);
      // An InputStreamReader is never a BufferedReader, so this check always wraps it.
      boolean buffered = reader instanceof BufferedReader;
      if (!buffered) {
        reader = new BufferedReader(reader, 8192);
      }
    } catch (FileNotFoundException e) {
      // A missing file yields null, the same result as unparsable content.
      return null;
    }
    T data = null;

    try {
      // Gson returns null for an empty file too, and a JSON syntax or IO error below also leaves
      // data null.
      data = gson.fromJson(reader, this.type);
    } catch (JsonIOException e) {
    } catch (JsonSyntaxException e) {
    } catch (Throwable e) {
      // Any other throwable is rethrown after closeFinally closes the reader, and a failure while
      // closing is attached as a suppressed exception.
      try {
        throw e;
      } finally {
        CloseableKt.closeFinally(reader, e);
      }
    }
    // Reached on success or after a swallowed Gson error, so the reader is closed either way.
    CloseableKt.closeFinally(reader, null);
    return data;
  }

  public final T loadOrDefault(@NotNull Function0<? extends T> defaultValue) throws IOException, IllegalAccessException, InvocationTargetException {
    T data = this.load();
    if (data == null) {
      // The default is returned to the caller but not written back to the file.
      data = defaultValue.invoke();
    }
    return data;
  }

  public final void write(@Nullable T data) throws IOException {
    if (data == null) {
      // A null value is stored as the absence of the file, which load then reports as null.
      this.file.delete();
    } else {
      // startWrite returns a stream to a new file, and any committed file is kept as a backup
      // until finishWrite.
      FileOutputStream fos = this.file.startWrite();
      Charset charset = Charsets.UTF_8;
      Writer writer = new OutputStreamWriter(fos, charset);
      boolean buffered = writer instanceof BufferedWriter;
      if (!buffered) {
        writer = new BufferedWriter(writer, 8192);
      }

      try {
        gson.toJson(data, this.type, writer);
        writer.flush();
        // The flush must come first, because finishWrite syncs and closes the underlying stream
        // and any data still in the writer's buffer would be lost.
        this.file.finishWrite(fos);
      } catch (JsonIOException e) {
        // failWrite discards the partial output and restores the previous file before the error
        // propagates.
        this.file.failWrite(fos);
        throw e;
      } catch (IOException e) {
        this.file.failWrite(fos);
        throw e;
      } finally {
        try {
          // Errors here are ignored because finishWrite or failWrite has already closed the
          // underlying stream.
          writer.close();
        } catch (Throwable ignored) {
        }
      }

    }
  }

  static {
    factory = new Factory();
  }
}
