/*
 * A negative second shows the level; otherwise seconds get a quote, so 4 reads 4".
 */
package com.pgyersdk.feedback.a;

import android.content.Context;
import android.widget.TextView;

class k extends TextView {
	k(Context c) {
		super(c);
	}

	// the level, or the seconds left
	void a(int level, int second) {
		setText(second < 0 ? String.valueOf(level) : second + "\"");
	}
}
