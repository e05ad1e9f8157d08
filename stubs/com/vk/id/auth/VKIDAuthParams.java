// Stand-in for the VK ID SDK's sign-in parameters (see VKID.java).
package com.vk.id.auth;

public final class VKIDAuthParams {
    public final boolean useOAuthProviderIfPossible;

    private VKIDAuthParams(boolean useOAuthProviderIfPossible) {
        this.useOAuthProviderIfPossible = useOAuthProviderIfPossible;
    }

    /**
     * This builder keeps only this one option; the SDK's builder has more, such as locale and
     * theme.
     */
    public static final class Builder {
        private boolean useOAuthProviderIfPossible;

        public void setUseOAuthProviderIfPossible(boolean value) {
            useOAuthProviderIfPossible = value;
        }

        public VKIDAuthParams build() {
            return new VKIDAuthParams(useOAuthProviderIfPossible);
        }
    }
}
