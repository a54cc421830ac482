/*
 * Handles timed messages for the m instance it holds, switching on the message code. 20003 maps a
 * number to 1..3; 20005 forwards a number and checks elapsed time; 20006 reschedules itself each
 * second until the remaining time reaches zero.
 */
package com.pgyersdk.feedback.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.Date;

class g extends Handler {
	g(m ref, Looper looper) {
		super(looper);
		a = ref;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 20003:
			int code = Integer.valueOf(msg.obj.toString());
			// For example 7 % 3 + 1 gives 2; non-negative input always yields 1 to 3.
			a.j.a(code % 3 + 1);
			break;
		case 20005:
			int volume = Integer.valueOf(msg.obj.toString());

			a.t = (new Date()).getTime();
			Log.i("duration",(a.t - a.r) / 1000 + " " + (a.n - 10 * 1000) / 1000);
			// within the last ten seconds of the allowed duration, switch to the countdown
			if ((a.t - a.r) / 1000 >= (a.n - 10 * 1000) / 1000) {
				// With a.n 60000 and 50000 ms elapsed, 50 >= 50 holds and 10 seconds remain.
				a.w.a(-1, (int)(a.n - (a.t - a.r)) / 1000);
				a.E.removeMessages(20005);
				a.E.sendEmptyMessageDelayed(20006, 1000);
			} else {
				a.w.a(volume, -1);
				a.r();
			}
			break;
		case 20006:
			a.t = (new Date()).getTime();
			int second = (int) (a.n - (a.t - a.r)) / 1000;

			if (second <= 0) {
				a.q();
				a.i.setVisibility(View.GONE);
				a.k_2.setVisibility(View.VISIBLE);
				a.a(a.i);
			} else {
				a.E.sendEmptyMessageDelayed(20006, 1000);
			}
			a.w.a(-1, second);
			break;
		}
	}

	final m a;
}
