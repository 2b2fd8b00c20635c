package com.amap.api.maps;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map. It draws nothing: it keeps the markers, the camera and the listeners,
 * calls the camera listener whenever the code moves the camera, and turns a tap on the map's view
 * into a click on the marker under it, or else into a map click.
 */
public class AMap {
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(10).build();
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;
	private OnCameraChangeListener cameraChangeListener;
	/** The view that SupportMapFragment shows for this map; it gives the screen size. */
	View view;

	AMap() {
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	/**
	 * Empty in this stub, whereas AMap's CancelableCallback declares onFinish() and onCancel(),
	 * called when an animated camera move ends or is interrupted.
	 */
	public interface CancelableCallback {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.position;
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
			cameraChangeListener.onCameraChangeFinish(camera);
		}
	}

	/** Nothing is drawn, so the camera reaches its target at once; the callback is not used. */
	public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
		moveCamera(update);
	}

	public Projection getProjection() {
		return new Projection(camera, view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight());
	}

	/** Metres on the ground per screen pixel at the camera's target. */
	public float getScalePerPixel() {
		return (float) (40075016.686 * Math.cos(Math.toRadians(camera.target.latitude)) / Projection.worldSize(camera.zoom));
	}

	/** Touch listener of the map's view: a tap within 24dp of a marker clicks the top one, else the map. */
	boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Projection projection = getProjection();
			Point tap = new Point((int) event.getX(), (int) event.getY());
			float radius = 24 * v.getResources().getDisplayMetrics().density;
			for (int i = markers.size() - 1; i >= 0; i--) {
				Point p = projection.toScreenLocation(markers.get(i).getPosition());
				if (Math.hypot(p.x - tap.x, p.y - tap.y) <= radius) {
					if (markerClickListener != null) {
						markerClickListener.onMarkerClick(markers.get(i));
					}
					return true;
				}
			}
			if (mapClickListener != null) {
				mapClickListener.onMapClick(projection.fromScreenLocation(tap));
			}
		}
		return true;
	}
}
