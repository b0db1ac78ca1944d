/* Stand-in for the Xiaomi MiPush SDK (not served): a command result; the app reads none of its members. */
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
}
