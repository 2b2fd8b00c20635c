/*
 * Rotates a view around the vertical axis through a Camera, moving it in depth at the same time.
 */
package com.norbelix.tuan.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A 3-D flip around the Y axis; depthZ is how far the view moves back: while turning out when reverse is true, otherwise coming back from there.
 */
public class FlipAnimation extends Animation {
	final float fromDegree, toDegree, centerX, centerY, depthZ;
	final boolean reverse;
	Camera camera;

	public FlipAnimation(float fromDegree, float toDegree, float centerX, float centerY, float depthZ, boolean reverse) {
		this.fromDegree = fromDegree;
		this.toDegree = toDegree;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = depthZ;
		this.reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// applyTransformation uses this camera, so the animation must be initialized before it
		// runs, as the view system does.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float time, Transformation t) {
		Matrix matrix = t.getMatrix();
		// save and restore keep each frame's translation and rotation from adding onto the next.
		camera.save();
		// With depthZ 100, halfway (time 0.5) the view sits 50 back either way; reverse goes from
		// 0 to 100, otherwise from 100 to 0.
		camera.translate(0.0f, 0.0f, depthZ * (reverse ? time : 1.0f - time));
		camera.rotateY(fromDegree + (toDegree - fromDegree) * time);
		camera.getMatrix(matrix);
		camera.restore();
		// Shifting to the origin before and back after makes the turn happen about (centerX,
		// centerY) instead of the top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
