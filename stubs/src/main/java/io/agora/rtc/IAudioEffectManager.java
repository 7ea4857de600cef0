// Stand-in for the Agora live-video SDK 2.0 (io.agora.rtc.IAudioEffectManager), which is not on Maven Central
// and whose native code cannot run on the JVM. Only the members the app calls.
package io.agora.rtc;

public interface IAudioEffectManager {

    int playEffect(int soundId, String filePath, boolean loop, double pitch, double pan, double gain);

    int pauseEffect(int soundId);

    int resumeEffect(int soundId);

    int stopEffect(int soundId);

    int stopAllEffects();
}
