package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for convenientbanner's holder factory: one new Holder per page.
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
