package net.zendebex.LuooFM;

import net.zendebex.LuooFM.entity.SongItem;

interface IPlayerAidlInterface {
    void play();
    void playSong(in SongItem songItem, boolean clearCurrentList);
    void setPlayList(in List<SongItem> songs);
    void setPlayListFrom(in List<SongItem> songs, int position);
    void playAtIndex(int index);
    void pause();
    void pauseByUser();
    void next();
    void previous();
    void setPlayMode(int playMode);
    int getPlayMode();
    boolean isPlaying();
    SongItem getCurrentSong();
    int getCurrentIndex();
    List<SongItem> getPlayList();
    SongItem getSongAt(int i);
    int getAudioSessionId();
    SongItem removeSongAt(int position);
    void seek(int time);
    int getCurrentPosition();
    int getDuration();
    void addSong(in SongItem songItem);
    void reloadUser();
    void stopService();
    boolean isPreparing();
    void setReady(boolean ready);
    void seekTo(long position);
    long getPosition();
}
