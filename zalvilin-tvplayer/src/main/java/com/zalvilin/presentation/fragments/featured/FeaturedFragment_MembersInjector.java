/*
 * Assigns the presenter straight into the fragment's field, which works because that field is
 * package-private and this class shares its package.
 */
package com.zalvilin.presentation.fragments.featured;

public final class FeaturedFragment_MembersInjector {

public static void injectPresenter(
    FeaturedFragment instance,
    FeaturedFragmentContract.FeaturedFragmentPresenter presenter ) {
  instance.presenter = presenter;
}
}
