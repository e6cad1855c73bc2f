package net.zendebex.LuooFM;

import net.zendebex.LuooFM.entity.SongItem;

interface IPlayerAidlInterface {
    void play();
    void setSong(in SongItem songItem, boolean clearCurrentList);
    void setPlayList(in List<SongItem> songs);
    void setPlayListFrom(in List<SongItem> songs, int position);
    void setPlayMode(int mode);
    void pause();
    void stop();
    void next();
    void previous();
    void remove(int playMode1);
    int getCurrentIndex();
    boolean isPlaying();
    SongItem getCurrentSong();
    int getPlayListSize();
    List<SongItem> getPlayList();
    SongItem getSongAt(int i);
    int getRepeatMode();
    SongItem peekSong(int position);
    void playIndex(int time);
    int getAudioSessionId();
    int getBufferPercent();
    void collectSong(in SongItem songItem);
    void release();
    void prepare();
    boolean isLooping();
    void setLooping(boolean looping);
    void seekTo(long position);
    long getPosition();
}
