/*
 * Steps through a list of regions on a timer, looping or stopping on the last frame.
 */
package triple.gdx;

import java.util.ArrayList;

public class Animation {
private float counter=0.0f;
private float _delay=0.0f;
private int maxframes=0;
private int curentframe=0;
private boolean islooped=true; // Зациклена или нет
private ArrayList<Region> frames=new ArrayList<Region>();

public Animation(float delay) {
	_delay=delay;
}

/**
 * Delay stays 0 here, so with more frames any positive dt advances a frame per Update.
 */
public Animation(Region r) {
	Add(r);
}

public Region GetFrameRegion(int frame) {
	return frames.get(frame);
}

public Region Region() {
	return frames.get(curentframe);
}

public void Reset() {
	curentframe=0;
	counter=0;
}

public int CurrentFrame() {
	return curentframe;
}

/**
 * The frame must lie within the list, since Region() reads it unchecked.
 */
public void CurrentFrame(int frame) {
	curentframe=frame;
}

public void Looped(boolean _looped) {
	islooped=_looped;
}

public Animation Add(Region r) {
	frames.add(r);
	// Kept equal to the list size; Update relies on it.
	maxframes++;
	return this;
}

public void Delay(float delay) {
	_delay=delay;
}

/**
 * Возвращает текущий кадр- как int или -1 если смены кадра не было
 */
public int Update(float dt) {
	// A single frame never changes, so it returns -1.
	if (maxframes>1) {
		counter+=dt;
		if (counter>_delay) {
			// Keeps the remainder: with delay 0.1 and counter 0.25, counter becomes 0.15 and only
			// one frame advances this call.
			counter-=_delay;
			curentframe++;
			if (curentframe>=maxframes) {
				if (islooped) { 
					curentframe=0;
				} else {
					// A non-looped animation holds the last frame and still reports it on later
					// steps.
					curentframe=maxframes-1;
				}
			}
			return curentframe;
		}
	}
	return -1;
}

}
