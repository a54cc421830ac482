/*
 * Frame 1 shows at alpha one third, frame 3 fully opaque.
 */
package com.pgyersdk.feedback.a;

import android.content.Context;
import android.widget.TextView;

class e extends TextView {
	e(Context c) {
		super(c);
	}

	// the playing frame, 1 to 3, as its opacity
	void a(int frame) {
		setAlpha(frame / 3f);
	}
}
