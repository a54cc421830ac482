/*
 * Records microphone audio into an AMR file on external storage and plays it back. p starts the
 * recorder and r queues peak-amplitude readings on E, which is built on the main looper; q stops
 * recording and writes the clip's whole seconds into j. Clicking k_2 runs c, which plays file q
 * and lets d send E a rising frame count every 300 ms while playback lasts, so q must name a
 * finished recording first.
 */
package com.pgyersdk.feedback.a;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pgyersdk.c.b;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class m extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		E = new g(this, Looper.getMainLooper());
		w = new k(this);
		w.setVisibility(View.GONE);
		j = new e(this);
		k_2 = new LinearLayout(this);
		k_2.addView(j);
		k_2.setVisibility(View.GONE);
		k_2.setOnClickListener(v -> c());
		i = new Button(this);
		i.setText(b.a(1072));
		i.setOnTouchListener(new i(this));
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(w);
		root.addView(k_2);
		root.addView(i);
		setContentView(root);
	}

	void p() {
		q = new File(Environment.getExternalStorageDirectory(), "voice.amr");
		o = new MediaRecorder();
		o.setAudioSource(MediaRecorder.AudioSource.MIC);
		o.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		o.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		o.setOutputFile(q.getAbsolutePath());
		try {
			o.prepare();
		} catch (IOException x) {
			x.printStackTrace();
		}
		o.start();
		r = (new Date()).getTime();
		w.setVisibility(View.VISIBLE);
		r();
	}

	void r() {
		// getMaxAmplitude gives the peak since its previous call; the message carrying it reaches
		// E 200 ms later.
		E.sendMessageDelayed(E.obtainMessage(20005, o.getMaxAmplitude()), 200);
	}

	void q() {
		// The null check makes a repeated stop a no-op rather than a call on a released recorder.
		if (o == null) {
			return;
		}
		o.stop();
		o.release();
		o = null;
		E.removeMessages(20005);
		E.removeMessages(20006);
		// Whole seconds only: 2,900 ms shows as 2".
		j.setText(((new Date()).getTime() - r) / 1000 + "\"");
	}

	void a(View v) {
		w.setVisibility(View.GONE);
	}

	void c() {
		u = MediaPlayer.create(this, Uri.fromFile(q));
		u.start();
		y = 0;
		d();
	}

	void d() {
		if (u.isPlaying()) {
			E.sendMessage(E.obtainMessage(20003, y++));
			E.postDelayed(this::d, 300);
		}
	}

	Button i;
	LinearLayout k_2;
	e j;
	k w;
	g E;
	long n = 60 * 1000;
	File q;
	long r, s, t;
	MediaRecorder o;
	MediaPlayer u;
	int y;
}
