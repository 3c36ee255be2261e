package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.api.pulltorefresh.PullToRefreshView;

/**
 * Pull-to-refresh drawable that renders a sky, a rotating "sun" and a bird image.
 */
public final class SunRefreshDrawable extends LoadingLayoutBase implements Animatable {

	/**
	 * Shared by all instances. It is linear so the sun turns at a constant speed through each
	 * one-second cycle.
	 */
	private static final Interpolator linearInterpolator = new LinearInterpolator();

	/** The height of the scaled sky image */
	int skyHeight;
	/** The vertical offset of how far the sky starts above the top of the window (when pulling down) */
	float skyOffset;
	/** When pulling, how far down the sky drops */
	float dropDistance;

	/** The size of the bird, sized relative to the width of the view */
	int birdSize;
	/** Initial y location of the bird */
	float startY;
	/** Final y location of the bird when fully pulled */
	float endY;
	/** Vertical offset applied to the bird while pulling */
	float bounceDistance;

	/** X location of the sun */
	float sunX;
	/** The top of the sun in the sky */
	float sunBaseY;

	/** The width of the refresh view */
	int width;
	/** The vertical offset of the entire refresh view, changed by {@link #moveBy(int)} */
	int translationY;
	/** The bitmap of the sky that we're showing */
	Bitmap skyBitmap;
	/** The bitmap of the bird */
	Bitmap birdBitmap;

	private Animation animation;

	Bitmap sunBitmap;
	PullToRefreshView refreshView;
	private Matrix matrix;
	int sunSize = 100;
	private float pullPercent = 0f;
	private float rotationProgress = 0f;
	private boolean refreshing = false;
	Context context=null;

	public SunRefreshDrawable(final Context context, final PullToRefreshView refreshView) {
		super(refreshView);
		this.context=context;
		this.refreshView = refreshView;
		this.matrix = new Matrix();
		// The animation only serves as a frame ticker. Each frame passes interpolatedTime (0 to 1)
		// into rotationProgress and redraws, giving one full turn per second until stop() clears
		// it.
		this.animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				setRotationProgress(interpolatedTime);
			}
		};
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		animation.setInterpolator(linearInterpolator);
		animation.setDuration(1000);

		// The sizes depend on the view width, which is only known after layout, so setup is posted
		// to run then. A zero or unchanged width returns early, so bitmaps are decoded once per
		// width.
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				int width = refreshView.getWidth();
				if (width <= 0 || width == SunRefreshDrawable.this.width) {
					return;
				}

				SunRefreshDrawable.this.width = width;
				// Example: a width of 1000 gives skyHeight 650 and skyOffset 247.
				skyHeight = (int) (width * 0.65f);
				skyOffset = skyHeight * 0.38f;
				dropDistance = DensityUtils.dipToPx(getContext(), 15);

				birdSize = (int) (width * 0.22f);
				startY = (refreshView.getTotalDragDistance() - birdSize * 1.2f);
				// endY sits birdSize * 0.1 above startY: with birdSize 220, startY is drag - 264
				// and endY is drag - 286.
				endY = (refreshView.getTotalDragDistance() - birdSize * 1.3f);
				bounceDistance = DensityUtils.dipToPx(getContext(), 10);

				// Sun position
				sunX = width * 0.3f;
				sunBaseY = refreshView.getTotalDragDistance() * 0.1f;

				// The view starts hidden a full drag distance up, and moveBy shifts it back into
				// sight.
				translationY = -refreshView.getTotalDragDistance();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 uses 2 bytes per pixel and has no alpha channel.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				skyBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sky, options);
				skyBitmap = Bitmap.createScaledBitmap(skyBitmap, width, skyHeight, true);
				// Country id "17", or a null context, selects pull_to_refresh_bh. Every other id
				// selects pull_to_refresh_sa.
				if(context!=null && !AppUtils.getDefaultCountryId(context).equalsIgnoreCase("17")) {
					birdBitmap = BitmapFactory.decodeResource(getContext().getResources(),
							R.drawable.pull_to_refresh_sa, options);
				}else{
					birdBitmap = BitmapFactory.decodeResource(getContext().getResources(),
							R.drawable.pull_to_refresh_bh, options);
				}
				// The bird is stretched to full width and to the same 0.22 * width height used for
				// birdSize.
				birdBitmap = Bitmap.createScaledBitmap(birdBitmap, width, (int) (width * 0.22f), true);
				sunBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sun, options);
				// The sun is always sunSize pixels square, whatever the view width.
				sunBitmap = Bitmap.createScaledBitmap(sunBitmap, sunSize, sunSize, true);
			}
		});
	}

	@Override
	public void setPullProgress(float pullPercent, boolean animate) {
		this.pullPercent = pullPercent;
		// With animate set, the sun's rotation tracks the pull distance instead of the ticker.
		if (animate) {
			setRotationProgress(pullPercent);
		}
	}

	@Override
	public void moveBy(int y) {
		translationY += y;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		// Nothing is drawn until the posted setup has stored a width and loaded the bitmaps.
		if (width <= 0) {
			return;
		}

		int restoreCount = canvas.save();
		canvas.translate(0, translationY);

		// Clip everything to the bounds of the refresher
		canvas.clipRect(0, -translationY, width, refreshView.getTotalDragDistance());

		/*
		 * Sky
		 */

		Matrix mat = this.matrix;
		mat.reset();
		// Make sure the effective pull percent isn't unnaturally high
		float pullPercent = Math.min(1f, Math.abs(this.pullPercent));
		float scale = 1.05f;
		float scaleProgress = pullPercent - 0.5f;
		if (scaleProgress > 0) {
			// The scale shrinks linearly from 1.05 at half pull to about 1.0 at full pull. For
			// example, a pull of 0.75 gives 1.025.
			scale = (1.05f - (scaleProgress / 0.5f * 0.049999952f));
		}
		// Shifts left by half the extra scaled width so the sky stays horizontally centred.
		float scaleX = -(width * scale - width) / 2f;
		float scaleY = (1f - pullPercent) * refreshView.getTotalDragDistance() - skyOffset - (skyHeight
				* (scale - 1)) / 2f;

		// Sky moves down as it is pulled
		float translateY = scaleY + pullPercent * dropDistance;
		mat.postScale(scale, scale);
		mat.postTranslate(scaleX, translateY);
		canvas.drawBitmap(skyBitmap, mat, null);

		/*
		 * Sun
		 */

		mat = this.matrix;
		mat.reset();
		pullPercent = this.pullPercent;
		if (pullPercent > 1) {
			// If the pull overshoots, keep moving the sun down more slowly
			pullPercent = (pullPercent + 9) / 10f;
		}
		float centerX = sunSize / 2f;
		float centerY = sunSize / 2f;
		float x = sunX;
		// Subtracting translationY cancels the canvas translation, so the sun ignores moveBy.
		float y = sunBaseY + ((1f - pullPercent) * (refreshView.getTotalDragDistance() / 2)) - translationY;
		scale = 1.2f;
		float relativePull = pullPercent - 0.5f;
		// Past half pull the sun shrinks, with factor going from 1 to 0.75, and its y grows by up
		// to 1.25x. Here scale rises from 1.2 to 1.5 but only speeds up the rotation.
		if (relativePull > 0) {
			float relativePercent = relativePull / 0.5f;
			float factor = (1 - (0.25f * relativePercent));
			scale = (1.2f + 0.29999995f * relativePercent);
			x += centerX - factor * centerX;
			y *= 2 - factor;
			mat.preTranslate(x, y);
			mat.preScale(factor, factor);
			centerX += sunX;
			centerY = y + centerY * factor;
		} else {
			mat.postTranslate(x, y);
			centerX += x;
			centerY += y;
		}
		// While refreshing, the sun spins the opposite way at a fixed rate. While pulling, the
		// rotation is multiplied by scale.
		float rotation = (refreshing ? -360 : 360) * rotationProgress;
		mat.postRotate((refreshing ? 1 : scale) * rotation, centerX, centerY);
		canvas.drawBitmap(sunBitmap, mat, null);

		/*
		 * Bird
		 */

		mat = this.matrix;
		mat.reset();
		pullPercent = Math.min(1f, Math.abs(this.pullPercent));
		y = startY;
		// Up to half pull the bird sinks by as much as bounceDistance. Past that, the offset eases
		// back to 0 while y moves from startY toward endY.
		float translate = pullPercent / 0.5f * bounceDistance;
		scale = 1.2f;
		scaleProgress = pullPercent - 0.5f;
		if (scaleProgress > 0) {
			float relativeProgress = scaleProgress / 0.5f;
			scale = 1.2f + 0.099999905f * relativeProgress;
			y -= (endY - startY) * relativeProgress;
			translate = (1f - relativeProgress) * bounceDistance;
		}
		scaleX = -(width * scale - width) / 2f;
		scaleY = y + (1f - pullPercent) * refreshView.getTotalDragDistance() - birdSize * (scale - 1) / 2f;
		translateY = scaleY + translate;
		mat.postScale(scale, scale);
		mat.postTranslate(scaleX, translateY);
		canvas.drawBitmap(birdBitmap, mat, null);

		// Undoes the translation and clip so they do not affect later drawing on this canvas.
		canvas.restoreToCount(restoreCount);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
	}

	/**
	 * Until the posted setup runs, skyHeight is 0, so the bounds have zero height.
	 */
	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		// The height is always the sky height
		super.setBounds(left, top, right, top + skyHeight);
	}

	public void setRotationProgress(float progress) {
		this.rotationProgress = progress;
		invalidateSelf();
	}

	@Override
	public boolean isRunning() {
		return false;
	}

	@Override
	public void start() {
		// Resetting makes each refresh start its first turn from 0.
		animation.reset();
		this.refreshing = true;
		refreshView.startAnimation(animation);
	}

	@Override
	public void stop() {
		// Stops the ticker, then redraws the sun at rest and unpulled.
		refreshView.clearAnimation();
		refreshing = false;
		pullPercent = 0f;
		setRotationProgress(0f);
	}
}
