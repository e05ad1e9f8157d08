// Stand-in for the VK ID SDK's auth code (see VKID.java).
package com.vk.id.auth;

public final class AuthCodeData {
    public final String code;

    public AuthCodeData(String code) {
        this.code = code;
    }
}
