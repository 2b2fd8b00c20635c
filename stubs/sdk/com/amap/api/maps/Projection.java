package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap projection: Web Mercator around the camera, whose target lies at the
 * centre of a view of the given size. At zoom z the whole world is 256 * 2^z pixels wide.
 */
public class Projection {
	private final CameraPosition camera;
	private final int width;
	private final int height;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	static double worldSize(float zoom) {
		return 256 * Math.pow(2, zoom);
	}

	private double x(double longitude) {
		return (longitude + 180) / 360 * worldSize(camera.zoom);
	}

	private double y(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(camera.zoom);
	}

	public Point toScreenLocation(LatLng point) {
		return new Point((int) Math.round(x(point.longitude) - x(camera.target.longitude) + width / 2.0),
				(int) Math.round(y(point.latitude) - y(camera.target.latitude) + height / 2.0));
	}

	public LatLng fromScreenLocation(Point point) {
		double size = worldSize(camera.zoom);
		double x = point.x - width / 2.0 + x(camera.target.longitude);
		double y = point.y - height / 2.0 + y(camera.target.latitude);
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
	}
}
