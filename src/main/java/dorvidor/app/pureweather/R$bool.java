/*
 * Holds identifiers of boolean resources, not the boolean values themselves; the true or false is
 * looked up at runtime from the identifier, e.g. 0x7f040000 for abc_action_bar_embed_tabs.
 */
package dorvidor.app.pureweather;

public final class R$bool {
  public static final int abc_action_bar_embed_tabs=0x7f040000;

  public static final int abc_allow_stacked_button_bar=0x7f040001;

  public static final int abc_config_actionMenuItemAllCaps=0x7f040002;

  public static final int config_materialPreferenceIconSpaceReserved=0x7f040003;

  public static final int enable_system_alarm_service_default=0x7f040004;

  public static final int enable_system_foreground_service_default=0x7f040005;

  public static final int enable_system_job_service_default=0x7f040006;

  public static final int mdtp_title_all_caps=0x7f040007;

  public static final int mtrl_btn_textappearance_all_caps=0x7f040008;

  public static final int workmanager_test_configuration=0x7f040009;

  /**
   * The private constructor blocks instantiation.
   */
  private R$bool() {}
}
