// Stand-in for Umeng push (the served SDK needs its native libraries and the Umeng push servers): register callback.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
