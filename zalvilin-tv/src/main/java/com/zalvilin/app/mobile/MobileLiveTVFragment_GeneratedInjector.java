package com.zalvilin.app.mobile;

// Injector registration interface for MobileLiveTVFragment
public interface MobileLiveTVFragment_GeneratedInjector {

    /**
     * The implementing component fills the given fragment's injected members.
     */
    public void injectMobileLiveTVFragment(MobileLiveTVFragment mobileLiveTVFragment);
}
