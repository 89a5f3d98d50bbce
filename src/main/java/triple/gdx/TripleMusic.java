package triple.gdx;

import com.badlogic.gdx.audio.Music;

public class TripleMusic
{
	private Music music;
	
	public TripleMusic(Music music)
	{
		this.music = music;
	}
	
	public void Dispose()
	{
		if(music != null)
			music.dispose();
	}
	
	public float GetPosition()
	{
		return music.getPosition();
	}
	
	public void SetLooping(boolean loop)
	{
		music.setLooping(loop);
	}
	
	public boolean IsLooping()
	{
		return music.isLooping();
	}
	
	/**
	 * Plays at the global volume from TripleGame.
	 */
	public void Play()
	{
		music.setVolume(TripleGame.GetVolume());
		music.play();
	}
	
	/**
	 * Sets the given volume directly, without the global volume scale the sounds use.
	 */
	public void Play(float volume)
	{
		music.setVolume(volume);
		music.play();
	}
	
	public boolean IsPlaying()
	{
		return music.isPlaying();
	}
	
	public void SetPan(float pan, float volume)
	{
		music.setPan(pan, volume);
	}

	public void Stop()
	{
		music.stop();
	}
	
	public void Pause()
	{
		music.pause();
	}
	
	/**
	 * Applies the given volume scaled by the global volume.
	 */
	public void SetVolume(float vol)
	{
		music.setVolume(vol * TripleGame.GetVolume());
	}
}
