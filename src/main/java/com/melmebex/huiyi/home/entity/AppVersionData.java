/*
 * Builds three ints once in the constructor, splitting the string and reading each field through
 * part(). Nothing changes after construction, so the getters only return those numbers.
 */
package com.melmebex.huiyi.home.entity;

/**
 * A version name "major.minor.patch" taken apart; a missing or non-numeric part is 0.
 */
public class AppVersionData {
    private int versionMajor;
    private int versionMinor;
    private int versionPatch;

    public int getVersionMajor() {
        return versionMajor;
    }

    public int getVersionMinor() {
        return versionMinor;
    }

    public int getVersionPatch() {
        return versionPatch;
    }

    public AppVersionData(String version) {
        String[] parts = version == null ? new String[0] : version.trim().split("\\.");
        versionMajor = part(parts, 0);
        versionMinor = part(parts, 1);
        versionPatch = part(parts, 2);
    }

    private static int part(String[] parts, int index) {
        try {
            // The index check covers short names: "2" gives minor 0 and patch 0. An empty piece
            // also fails parseInt, so "1..3" gives 1, 0, 3.
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
