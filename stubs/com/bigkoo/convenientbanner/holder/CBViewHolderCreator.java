// Stands in for ConvenientBanner (not served by Maven Central).
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH extends Holder> {
    VH createHolder();
}
