/*
 * No-op effects: the capability checks return false, and each play, vibrate, pause and resume call
 * does nothing.
 */
package team.down2mobile.smallbee;

class GameEffects {
    boolean hasSoundCapability() {
        return false;
    }
    boolean hasVibrationCapability() {
        return false;
    }
    private void setIsPaused(boolean isPaused){
        
    }
    void pause() {
    }
    void resume() {
    }
    void playBullet() {
    }
    void playBlockExplosion() {
    }
    void playBaseExplosion() {
    }
    void playGameOverMusic(boolean hasPlayerWon) {
    }
    void vibrate() {
    }
}
