/*
 * Subclasses UMessage, passing the JSON payload straight to the parent constructor, which may
 * throw JSONException.
 */
package com.valdedex.umeng.push;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ElectricityNetUMessage extends UMessage {
    public ElectricityNetUMessage(JSONObject jsonData) throws JSONException {
        super(jsonData);
    }
}
