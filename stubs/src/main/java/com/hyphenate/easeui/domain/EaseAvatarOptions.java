/* Stand-in for the Hyphenate EaseUI kit (not served): how avatars are drawn. */
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {

    private int avatarShape;

    public int getAvatarShape() {
        return avatarShape;
    }

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }
}
