package com.zalvilin.app.mobile;

// Injector registration interface for MobileMainMenuFragment
public interface MobileMainMenuFragment_GeneratedInjector {

    /**
     * The implementing component fills the given fragment's injected members.
     */
    public void injectMobileMainMenuFragment(MobileMainMenuFragment mobileMainMenuFragment);
}
