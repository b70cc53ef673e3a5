package com.umeng.message;

/**
 * Stand-in for Umeng push (not served in a usable form): told the outcome of PushAgent.register.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
