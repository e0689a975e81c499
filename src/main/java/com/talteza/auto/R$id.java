/*
 * Holds integer IDs of views declared in layouts, used with findViewById to reach the buttons,
 * text fields and labels.
 */
package com.talteza.auto;

public final class R$id {
  public static final int btnTestBroadcast = 0x7f0900fb;

  public static final int btn_flutter = 0x7f0900fc;

  public static final int btn_get_play_state = 0x7f0900fd;

  public static final int btn_list_loop = 0x7f0900fe;

  public static final int btn_login = 0x7f0900ff;

  public static final int btn_next_music = 0x7f090100;

  public static final int btn_pause_music = 0x7f090101;

  public static final int btn_play_music = 0x7f090102;

  public static final int btn_play_song_list = 0x7f090103;

  public static final int btn_prev_music = 0x7f090104;

  public static final int btn_random_loop = 0x7f090105;

  public static final int btn_single_loop = 0x7f090106;

  public static final int et_song_list_id = 0x7f09016a;

  public static final int tvUnroutablePageName = 0x7f09037c;

  public static final int tv_play_state = 0x7f09038c;

  public static final int tv_user_id = 0x7f090398;

  /**
   * The private constructor keeps the class from being instantiated, so it serves only as a
   * namespace for these constants.
   */
  private R$id() {}
}
