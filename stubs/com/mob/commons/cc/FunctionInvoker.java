// Stand-in for MobSDK (not served here): runs a function object from the SDK's script engine; none is served here, so nothing runs.
package com.mob.commons.cc;

import java.util.LinkedList;

public class FunctionInvoker {

    public static LinkedList<Object> invoke(Object function, Object[] args) {
        return null;
    }
}
