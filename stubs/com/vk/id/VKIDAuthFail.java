// Stand-in for the VK ID SDK's sign-in failure (see VKID.java).
package com.vk.id;

public abstract class VKIDAuthFail {
    private final String description;

    protected VKIDAuthFail(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }

    public static final class Canceled extends VKIDAuthFail {
        public Canceled() {
            super("Sign-in was left by the user");
        }
    }
}
