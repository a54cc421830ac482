/*
 * Touch listener that stamps start and end times on the m instance it holds and decides whether to
 * keep the result. ACTION_DOWN calls a.p() and swaps the text. ACTION_UP or ACTION_CANCEL records
 * a.s, calls a.q(), and keeps or clears a.q. Every path returns false.
 */
package com.pgyersdk.feedback.a;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.pgyersdk.PgyerProvider;
import com.pgyersdk.c.b;
import com.pgyersdk.f.h;
import com.pgyersdk.f.l;

import java.util.Date;

class i implements View.OnTouchListener {
	i(m ref) {
		a = ref;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// When l.d() is false a toast is shown and the touch is not processed.
		if (!l.d()) {
			Toast.makeText(PgyerProvider.a_3, b.a(1074), Toast.LENGTH_SHORT).show();
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			a.p();
			a.i.setText(b.a(1073));
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			a.s = (new Date()).getTime();
			a.i.setText(b.a(1072));
			a.q();

			// recordings shorter than one second are discarded
			if (a.s - a.r < 1000) {
				Toast.makeText(PgyerProvider.a_3, b.a(1075), Toast.LENGTH_SHORT).show();
				a.q = null;
				a.i.setVisibility(View.VISIBLE);
				a.k_2.setVisibility(View.GONE);
			} else {
				a.i.setVisibility(View.GONE);
				a.k_2.setVisibility(View.VISIBLE);
				// Stores the path and a.j's text under "voicefile" and "voiceTime" only when a.q
				// exists.
				if (a.q != null) {
					h.a("voicefile", a.q.getAbsolutePath());
					h.a("voiceTime", a.j.getText().toString());
				}
			}

			a.a(v);
			break;
		}
		return false;
	}

	final m a;
}
