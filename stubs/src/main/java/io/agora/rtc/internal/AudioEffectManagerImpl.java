// Stand-in for the Agora live-video SDK 2.0 audio effect manager. It plays nothing: it records which
// effect id plays which file (and whether it loops) so tests and logs can see what the app played.
package io.agora.rtc.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtc.IAudioEffectManager;

public class AudioEffectManagerImpl implements IAudioEffectManager {

    public static class Effect {
        public final int soundId;
        public final String filePath;
        public final boolean loop;
        public boolean paused;

        Effect(int soundId, String filePath, boolean loop) {
            this.soundId = soundId;
            this.filePath = filePath;
            this.loop = loop;
        }

        @Override
        public String toString() {
            return soundId + ":" + filePath + (loop ? " (loop)" : "") + (paused ? " (paused)" : "");
        }
    }

    private final Map<Integer, Effect> playing = new LinkedHashMap<>();
    private final List<Effect> history = new ArrayList<>();

    @Override
    public synchronized int playEffect(int soundId, String filePath, boolean loop, double pitch, double pan, double gain) {
        if (filePath == null) {
            return -2;
        }
        // pitch, pan and gain are neither applied nor recorded, so a test cannot check them. The
        // SDK applies them to what it plays.
        Effect effect = new Effect(soundId, filePath, loop);
        history.add(effect);
        playing.put(soundId, effect);
        return 0;
    }

    @Override
    public synchronized int pauseEffect(int soundId) {
        Effect effect = playing.get(soundId);
        if (effect != null) {
            effect.paused = true;
        }
        return 0;
    }

    @Override
    public synchronized int resumeEffect(int soundId) {
        Effect effect = playing.get(soundId);
        if (effect != null) {
            effect.paused = false;
        }
        return 0;
    }

    @Override
    public synchronized int stopEffect(int soundId) {
        playing.remove(soundId);
        return 0;
    }

    @Override
    public synchronized int stopAllEffects() {
        playing.clear();
        return 0;
    }

    /** Every effect played since the engine was created, oldest first. */
    public synchronized List<Effect> getHistory() {
        return Collections.unmodifiableList(new ArrayList<>(history));
    }

    /** Effects started and not stopped (a one-shot effect stays here until stopped or replaced). */
    public synchronized Map<Integer, Effect> getPlaying() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(playing));
    }
}
