// Stand-in for ConvenientBanner's holder factory: makes one Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    Holder createHolder();
}
