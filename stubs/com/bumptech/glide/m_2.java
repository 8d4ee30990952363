// Stand-in for Glide under the shrunk name the code also imports (com.bumptech.glide.m_2):
// m_2.b(Context) is Glide.b(Context).
package com.bumptech.glide;

import android.content.Context;

public final class m_2 {

    private m_2() {
    }

    public static Glide b(Context context) {
        return Glide.b(context);
    }
}
