/*
 * Wraps the shared Firebase Remote Config instance so the app can read server-controlled text and
 * map settings by typed property instead of raw keys. The constructor sets the minimum fetch
 * interval, which depends on whether the app is in testing mode, along with the fetch timeout and
 * XML defaults; fetchAndActivate then pulls new values and sends an app broadcast when the attempt
 * finishes. Every value is read through getString, getDouble or getFloat, which read the raw
 * config string and convert it. The nested inner classes only group property getters by screen,
 * and each getter resolves its key name from a string resource and reads the config again on every
 * access. As a result, nothing is cached and callers always see the most recently activated
 * values.
 */
package org.alvedex.oikosoutreach.firebase.remoteconfig

import android.content.Context

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import org.alvedex.oikosoutreach.R
import org.alvedex.oikosoutreach.util.BroadcastUtil
import org.alvedex.oikosoutreach.util.SharedPreferencesUtil

/**
 * The context is used for two things: turning resource IDs into key names for every getter, and
 * sending the activation broadcast.
 */
class OikosRemoteConfig(private var context: Context) {

    /**
     * getInstance returns the singleton for the default Firebase app, so the settings and defaults
     * applied in init affect every other user of that instance as well.
     */
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    val replaceDelimiter = "@%"
    /**
     * getString replaces every occurrence of this marker with a line break, so a stored value
     * "Line one||Line two" is returned as two lines.
     */
    private val newLineDelimiter = "||"

    /**
     * Both setters below return tasks that are not awaited, so the constructor can return before
     * the settings and defaults have been applied.
     */
    init {
        // Remote Config serves cached values when the last fetch is newer than the minimum
        // interval. With 0 in testing mode, every fetch goes to the server. In production, a fetch
        // within 12 hours of the last one reuses the cache.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(
                (if (SharedPreferencesUtil.getAppInTestingMode(context))
                    FETCH_INTERVAL_TESTING
                else
                    FETCH_INTERVAL_PRODUCTION).toLong()
            )
            .setFetchTimeoutInSeconds(FETCH_TIMEOUT)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Keys with no activated remote value fall back to this XML resource, which gives the
        // getters values before the first successful fetch.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * The completion listener runs whether the fetch succeeds, fails or hits the 5-second timeout,
     * so receivers of the broadcast cannot assume any value changed and should simply re-read what
     * they display.
     */
    fun fetchAndActivate(){
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            BroadcastUtil.sendRemoteConfigActivatedBroadcast(context)
        }
    }

    /**
     * The newline replacement happens only in this getter, so the numeric getters below parse the
     * raw string unchanged.
     */
    fun getString(key: String): String{
        return remoteConfig.getString(key).replace(newLineDelimiter, "\n")
    }

    fun getDouble(key: String): Double{
        return remoteConfig.getString(key).toDouble()
    }

    /**
     * This parses the same way as getDouble, but to a Float; for example, "14" becomes 14.0f.
     */
    fun getFloat(key: String): Float{
        return remoteConfig.getString(key).toFloat()
    }

    /**
     * The getters here hold no state; each access performs a resource lookup followed by a config
     * read.
     */
    inner class URL{
        val oikosOutreach get() = getString(context.getString(R.string.key_url_oikos_outreach))
        val privacyPolicy get() = getString(context.getString(R.string.key_url_privacy_policy))
    }

    /**
     * These group instances are created once with the object and hold no values, only paths to the
     * getters, so keeping a reference never goes stale.
     */
    val urls = URL()

    inner class Miscellaneous{
        val countryCode get() = getString(context.getString(R.string.key_country_code))

        val forcedUpdateDialogHeader get() = getString(context.getString(R.string.key_forced_update_dialog_header))
        val recommendedUpdateDialogHeader get() = getString(context.getString(R.string.key_recommended_update_dialog_header))
    }

    val miscellaneousStrings = Miscellaneous()

    /**
     * This is separate from Authentication.Button and AddActivity.Button, each of which reads its
     * own keys, so changing one cancel label does not change the others.
     */
    inner class Button{
        val cancel get() = getString(context.getString(R.string.key_button_cancel))
        val confirm get() = getString(context.getString(R.string.key_button_confirm))
        val ok get() = getString(context.getString(R.string.key_button_ok))
        val send get() = getString(context.getString(R.string.key_button_send))
    }

    val buttonTitles = Button()

    inner class Error{
        val generic get() = getString(context.getString(R.string.key_error_generic))

        val internetConnection get() = getString(context.getString(R.string.key_error_internet_connection))

        val launchURL get() = getString(context.getString(R.string.key_error_launch_url))
    }

    val errorMessages = Error()

    //Authentication strings
    inner class Authentication{

        // Input-field placeholder text for the authentication screens.
        inner class Placeholder{
            val email get() = getString(context.getString(R.string.key_auth_placeholder_email))
            val password get() = getString(context.getString(R.string.key_auth_placeholder_password))
            val firstName get() = getString(context.getString(R.string.key_auth_placeholder_first_name))
            val lastName get() = getString(context.getString(R.string.key_auth_placeholder_last_name))
        }

        val placeholderStrings = Placeholder()

        // Inside Authentication, the name Button refers to this class rather than the outer one,
        // so the buttonTitles below has a different type from the top-level buttonTitles.
        inner class Button{
            val cancel get() = getString(context.getString(R.string.key_auth_button_cancel))

            val forgotPassword get() = getString(context.getString(R.string.key_auth_button_forgot_password))
        }

        val buttonTitles = Button()

        inner class Entry{
            val actionButton get() = getString(context.getString(R.string.key_auth_button_entry))
        }

        val entryStrings = Entry()

        inner class Error{
            val login get() = getString(context.getString(R.string.key_auth_login_error))

            val fieldRequired get() = getString(context.getString(R.string.key_auth_error_field_required))

            val invalidEmailAddress get() = getString(context.getString(R.string.key_auth_error_invalid_email_address))

            val incorrectPassword get() = getString(context.getString(R.string.key_auth_error_incorrect_password))

            val nameRequired get() = getString(context.getString(R.string.key_auth_error_name_required))

            val passwordLength get() = getString(context.getString(R.string.key_auth_error_password_length))
        }

        // The explicit type resolves to Authentication.Error, not the outer Error class, because
        // the inner name shadows the outer one within Authentication.
        val errorStrings: Error = Error()

        val passwordUpdated get() = getString(context.getString(R.string.key_auth_password_updated))

        inner class ForgotPassword{
            val complete get() = getString(context.getString(R.string.key_auth_forgot_password_complete))

            val message get() = getString(context.getString(R.string.key_auth_forgot_password_dialog_message))

            val placeholder get() = getString(context.getString(R.string.key_auth_forgot_password_dialog_placeholder))

            val title get() = getString(context.getString(R.string.key_auth_forgot_password_dialog_title))
        }

        val forgotPasswordDialogStrings = ForgotPassword()

        inner class Login{
            val actionButton get() = getString(context.getString(R.string.key_auth_button_login))

            val welcomeMessage get() = getString(context.getString(R.string.key_auth_welcome_login))
        }

        val loginStrings = Login()

        //Sub-class within inner class authentication.
        inner class Register{

            // This group is nested a further level, so callers reach it through
            // authenticationStrings.registerStrings.selectGroupDialogStrings.
            inner class SelectGroupDialog{
                val headerTitle get() = getString(context.getString(R.string.key_auth_register_select_group_header_title))
            }

            val selectGroupDialogStrings = SelectGroupDialog()

            val actionButton get() = getString(context.getString(R.string.key_auth_button_login_register))

            val welcomeMessage get() = getString(context.getString(R.string.key_auth_welcome_register))
        }

        val registerStrings = Register()
    }

    val authenticationStrings = Authentication()

    //Feedback strings.
    inner class Feedback{
        val buttonSubmit get() = getString(context.getString(R.string.key_feedback_button_submit))

        val headerTitle get() = getString(context.getString(R.string.key_feedback_header_title))

        val instructions get() = getString(context.getString(R.string.key_feedback_instructions))

        val successMessage get() = getString(context.getString(R.string.key_feedback_success))
    }

    /**
     * Unlike most group fields, this one is declared var, so callers can replace the instance; the
     * replacement must still be a Feedback bound to this config.
     */
    var feedbackStrings = Feedback()

    inner class AddActivity{

        inner class Button{
            val save get() = getString(context.getString(R.string.key_add_activity_button_save))
        }

        val buttonTitles = Button()

        inner class OutreachMaterials{
            val label get() = getString(context.getString(R.string.key_add_activity_materials_label))

            val bibleQuantityLabel get() = getString(context.getString(R.string.key_add_activity_materials_quantity_bible_label))

            val literatureQuantityLabel get() = getString(context.getString(R.string.key_add_activity_materials_quantity_literature_label))
        }
        // This is also declared var, so the instance can be swapped; the getters read live config
        // either way.
        var outreachMaterialsStrings = OutreachMaterials()

        inner class OutreachLocation{
            val label get() = getString(context.getString(R.string.key_add_activity_location_label))

            inner class Button{
                val home get() = getString(context.getString(R.string.key_add_activity_location_option_home))
                // The backticks let the modifier word public serve as the property name.
                val `public` get() = getString(context.getString(R.string.key_add_activity_location_option_public))
            }
            val buttonTitles = Button()

        }
        var outreachLocationStrings = OutreachLocation()

        inner class QuantityReached{
            val defaultAmount get() = getString(context.getString(R.string.key_add_activity_people_reached_default))

            val homeLabel get() = getString(context.getString(R.string.key_add_activity_quantity_reached_home_label))

            val publicLabel get() = getString(context.getString(R.string.key_add_activity_quantity_reached_public_label))
        }
        // The field name differs from its class name, QuantityReached, so callers reach these
        // labels through peopleReachedStrings.
        var peopleReachedStrings = QuantityReached()

        val dialogTitle get() = getString(context.getString(R.string.key_add_activity_dialog_title))
    }

    val addActivityStrings = AddActivity()

    inner class About{

        val appFeaturesTitle get() = getString(context.getString(R.string.key_about_app_features_title))

        val appFeature1 get() = getString(context.getString(R.string.key_about_app_feature1))

        val appFeature2 get() = getString(context.getString(R.string.key_about_app_feature2))

        val appFeature3 get() = getString(context.getString(R.string.key_about_app_feature3))

        val appFeature4 get() = getString(context.getString(R.string.key_about_app_feature4))

        val appFeature5 get() = getString(context.getString(R.string.key_about_app_feature5))

        val content get() = getString(context.getString(R.string.key_about_content))

        val buttonPrivacyPolicy get() = getString(context.getString(R.string.key_about_button_privacy_policy))
        val buttonWebsite get() = getString(context.getString(R.string.key_about_button_website))

        val headerTitle get() = getString(context.getString(R.string.key_about_header_title))

        val version get() = getString(context.getString(R.string.key_about_version))
    }
    val aboutStrings = About()

    /**
     * Inside OikosRemoteConfig, the name Map refers to this class and not to
     * kotlin.collections.Map, so any use of the standard Map type within this class has to be
     * fully qualified.
     */
    inner class Map{

        inner class Alert{
            val zoomInForLoad get() = getString(context.getString(R.string.key_map_alert_zoom_for_load))
            val zoomInForTouch get() = getString(context.getString(R.string.key_map_alert_zoom_for_touch))
        }

        val alertStrings = Alert()

        // Map.Adoption is a different class from the top-level Adoption further down, and the two
        // read different keys. Within Map, Adoption means this one.
        inner class Adoption{
            val undoButton get() = getString(context.getString(R.string.key_map_adoption_undo_button))
            val cancelButton get() = getString(context.getString(R.string.key_map_adoption_cancel_button))
            val saveButton get() = getString(context.getString(R.string.key_map_adoption_save_button))

            inner class HelpDialog{
                val title get() = getString(context.getString(R.string.key_map_adoption_help_dialog_title))

                val introduction get() = getString(context.getString(R.string.key_map_adoption_help_dialog_introduction))

                val instructions get() = getString(context.getString(R.string.key_map_adoption_help_dialog_instructions))

                val continueButton get() = getString(context.getString(R.string.key_map_adoption_help_dialog_continue_button))
            }

            val helpDialogStrings = HelpDialog()
        }

        val adoptionStrings = Adoption()

        inner class PinPopup{
            val outreachLocationLabel get() = getString(context.getString(R.string.key_map_pin_popup_outreach_location_label))

            val materialsDistributedLabel get() = getString(context.getString(R.string.key_map_pin_popup_materials_distributed_label))

            val peopleReachedLabel get() = getString(context.getString(R.string.key_map_pin_popup_people_reached_label))

            val homesReachedLabel get() = getString(context.getString(R.string.key_map_pin_popup_homes_reached_label))

            // The three prayer labels read keys named under the map help dialog group, so changing
            // those remote values also changes the text in the pin popup.
            val prayerDescriptionLabel get() = getString(context.getString(R.string.key_map_help_dialog_prayer_description))

            val prayerYes get() = getString(context.getString(R.string.key_map_help_dialog_prayer_yes))

            val prayerNo get() = getString(context.getString(R.string.key_map_help_dialog_prayer_no))
        }

        val pinPopupStrings = PinPopup()

        inner class Help{
            val dialogTitle get() = getString(context.getString(R.string.key_map_help_dialog_title))
            val legendTitle get() = getString(context.getString(R.string.key_map_help_dialog_legend_title))

            val legendHomePin get() = getString(context.getString(R.string.key_map_help_dialog_legend_home_pin))

            val legendPublicPin get() = getString(context.getString(R.string.key_map_help_dialog_legend_public_pin))

            val legendNonUserPin get() = getString(context.getString(R.string.key_map_help_dialog_legend_non_user_pin))
        }
        val helpStrings = Help()

        // This is parsed as a Double on every access through getDouble and throws if the remote
        // value is not numeric.
        val minZoomLevelForTouch
            get() = getDouble(context.getString(R.string.key_map_min_zoom_level_for_touch))

        // Latitude and longitude are read as two separate config reads, and a new LatLng is built
        // on each access. LatLng clamps latitude to the range -90 to 90 and wraps longitude into
        // the range -180 to 180, so a stored longitude of 200 becomes -160.
        val startingLatLng: LatLng
            get()  {
                val latitude = getDouble(context.getString(R.string.key_map_starting_latitude))
                val longitude = getDouble(context.getString(R.string.key_map_starting_longitude))
                return LatLng(latitude, longitude)
            }

        // This goes through getFloat, so it returns a Float rather than the Double the other map
        // numbers use.
        val startingZoom
            get() = getFloat(context.getString(R.string.key_map_starting_zoom))

        val maxPinLoadingRadius get() = getDouble(context.getString(R.string.key_map_max_pin_loading_radius))
    }

    val mapValues = Map()

    inner class NavDrawer {
        // Kotlin allows this field to be declared above the MenuStrings class it instantiates,
        // because nested class declarations do not depend on their order.
        val menuStrings = MenuStrings()

        inner class MenuStrings {
            val map get() = getString(context.getString(R.string.key_menu_map))

            val about get() = getString(context.getString(R.string.key_menu_about))

            val outreachGroup get() = getString(context.getString(R.string.key_menu_outreach_group))

            val feedback get() = getString(context.getString(R.string.key_menu_feedback))

            val logout get() = getString(context.getString(R.string.key_menu_logout))

            val welcome get() = getString(context.getString(R.string.key_menu_welcome))
        }
    }

    val navDrawerStrings = NavDrawer()

    inner class Adoption{

        inner class CreateDialog{
            val title get() = getString(context.getString(R.string.key_adoption_create_dialog_title))

            val text get() = getString(context.getString(R.string.key_adoption_create_dialog_text))
        }

        val createDialogStrings = CreateDialog()

        inner class DeleteDialog{
            val title get() = getString(context.getString(R.string.key_adoption_delete_dialog_title))

            val text get() = getString(context.getString(R.string.key_adoption_delete_dialog_text))
        }

        val deleteDialogStrings = DeleteDialog()

        inner class EditDialog

        val editDialogStrings = EditDialog()

        inner class ErrorMessage {
            // The return type is written out here, while the other getters infer String from
            // getString.
            val duplicateTitle: String
                get() = getString(context.getString(R.string.key_adoption_duplicate_title_error_message))
        }

        val errorMessages = ErrorMessage()
    }

    /**
     * This is distinct from mapValues.adoptionStrings, which is a Map.Adoption with its own keys.
     */
    val adoptionStrings = Adoption()



    //Outreach group strings
    inner class OutreachGroup{

        val websiteButton get() = getString(context.getString(R.string.key_outreach_group_button_website))

        val emailButton get() = getString(context.getString(R.string.key_outreach_group_button_email))

        val headerTitle get() = getString(context.getString(R.string.key_outreach_group_header_title))

        val sendEmail get() = getString(context.getString(R.string.key_outreach_group_send_email))

        val sendLinkDefaultMessage get() = getString(context.getString(R.string.key_outreach_group_send_link_default_message))

        // Like every value here, this comes from getString, so a "||" in the code string would be
        // turned into a line break.
        val defaultOutreachCode get() = getString(context.getString(R.string.key_outreach_default_code))

        val joinDialogWelcomeTitle get() = getString(context.getString(R.string.key_outreach_group_welcome_dialog_title))

        val joinDialogWelcomeContent get() = getString(context.getString(R.string.key_outreach_group_welcome_dialog_content))
    }

    val outreachGroupStrings = OutreachGroup()

    companion object{
        //Set minimum fetch intervals in seconds.
        private const val FETCH_INTERVAL_TESTING = 0
        // 43200 seconds is 12 × 3600, which is 12 hours.
        private const val FETCH_INTERVAL_PRODUCTION = 43200 //43200 seconds = 12 hours.
        // A fetch that gets no response within 5 seconds fails, and fetchAndActivate still sends
        // its broadcast in that case.
        private const val FETCH_TIMEOUT = 5L
    }

}
