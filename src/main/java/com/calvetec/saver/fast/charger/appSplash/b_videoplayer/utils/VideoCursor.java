/*
 * Holds eleven values for one record: seven strings and four ints. The values are set either all
 * at once through the full constructor or one at a time through the setters. The getters read them
 * back unchanged. The empty constructor leaves every string null and every int 0 until the setters
 * fill them in.
 */
package com.calvetec.saver.fast.charger.appSplash.b_videoplayer.utils;

public class VideoCursor {

    /**
     * The fields have package access, so code in this package can read or write them directly,
     * bypassing the getters and setters.
     */
    String _id;
    String _data;
    String title;
    String artist;
    String album;
    String year;
    /**
     * These four ints take no range checks; any int value can be stored.
     */
    int is_alarm;
    int is_notificaction;
    int is_ringtone;
    int is_music;
    String content;


    public VideoCursor(){

    }

    /**
     * Seven of the eleven parameters are Strings, so the compiler cannot catch two of them passed
     * in the wrong order; arguments must follow the field order declared above.
     */
    public VideoCursor(String _id, String _data, String title, String artist, String album, String year, int is_alarm, int is_notificaction, int is_ringtone, int is_music, String content) {
        this._id = _id;
        this._data = _data;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.year = year;
        this.is_alarm = is_alarm;
        this.is_notificaction = is_notificaction;
        this.is_ringtone = is_ringtone;
        this.is_music = is_music;
        this.content = content;
    }

    /**
     * Getters and setters store and return references as given, with no checks, so null or empty
     * strings pass straight through.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_data() {
        return _data;
    }

    public void set_data(String _data) {
        this._data = _data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getIs_alarm() {
        return is_alarm;
    }

    public void setIs_alarm(int is_alarm) {
        this.is_alarm = is_alarm;
    }

    public int getIs_notificaction() {
        return is_notificaction;
    }

    public void setIs_notificaction(int is_notificaction) {
        this.is_notificaction = is_notificaction;
    }

    public int getIs_ringtone() {
        return is_ringtone;
    }

    public void setIs_ringtone(int is_ringtone) {
        this.is_ringtone = is_ringtone;
    }

    public int getIs_music() {
        return is_music;
    }

    public void setIs_music(int is_music) {
        this.is_music = is_music;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
