/*
 * A dialog with link buttons, share icons and one button that closes it. Three buttons open URIs
 * held in string resources, and the four share icons all open one send chooser with the same text.
 * Only the suivant button dismisses it: it posts a notification that opens NotificationActivity
 * and saves the inverse of the check box under "afficher_support".
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

public final class SupportDialog extends Dialog implements View.OnClickListener {
    Button noteButton;
    Button proButton;
    Button creationsButton;
    Button suivantButton;
    CheckBox supportCheckBox;
    /**
     * Holds the constructor's context for resources and the notification service, while activities
     * are started through getContext().
     */
    Context context;

    public SupportDialog(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.support_layout);
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                R.drawable.support);
        setTitle(context.getResources().getString(R.string.support_title));
        this.context = context;
        // Not cancelable, so the back key leaves it open and the suivant branch holds the only
        // dismiss call here.
        setCancelable(false);
        noteButton = (Button) this.findViewById(R.id.note);
        noteButton.setOnClickListener(this);
        proButton = (Button) this.findViewById(R.id.pro);
        proButton.setOnClickListener(this);
        creationsButton = (Button) this.findViewById(R.id.creations);
        creationsButton.setOnClickListener(this);
        suivantButton = (Button) this.findViewById(R.id.suivant);
        suivantButton.setOnClickListener(this);
        supportCheckBox = (CheckBox) findViewById(R.id.check);
        ImageView facebook = (ImageView) findViewById(R.id.facebook);
        facebook.setOnClickListener(this);
        ImageView twitter = (ImageView) findViewById(R.id.twitter);
        twitter.setOnClickListener(this);
        ImageView gmail = (ImageView) findViewById(R.id.gmail);
        gmail.setOnClickListener(this);
        ImageView sms = (ImageView) findViewById(R.id.sms);
        sms.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        Uri uri;
        Intent intent;
        SharedPreferences.Editor editor;
        switch (v.getId()) {
        // The three link buttons differ only in the string resource parsed into the ACTION_VIEW
        // URI; the system picks the app that opens it.
        case R.id.note:
            uri = Uri.parse(context.getResources().getString(
                    R.string.version_free));
            intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
            break;
        case R.id.pro:
            uri = Uri.parse(context.getResources().getString(
                    R.string.version_donate));
            intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
            break;
        case R.id.creations:
            uri = Uri.parse(context.getResources().getString(
                    R.string.version_publisher));
            intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
            break;
        case R.id.gmail:
        case R.id.facebook:
        case R.id.twitter:
        case R.id.sms:
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("*/*");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context
                    .getResources().getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getResources()
                    .getString(R.string.share_title)
                    + "\n"
                    + context.getResources().getString(R.string.webmarket));
            getContext().startActivity(
                    Intent.createChooser(sharingIntent, context.getResources()
                            .getString(R.string.quick_action_share)));
            break;
        case R.id.suivant:
            final String title = context.getString(R.string.app_name);
            final String text = context.getString(R.string.discover);
            final NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            final Notification notification = new Notification(
                    R.drawable.ic_launcher_hd, title, System.currentTimeMillis());
            final Intent intent2 = new Intent(context,
                    NotificationActivity.class);
            PendingIntent pendingIntent = null;
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from the notification tap, which
            // happens outside any activity task.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingIntent = PendingIntent.getActivity(getContext(), 0, intent2, 0);
            notification.setLatestEventInfo(context, title, text,
                    pendingIntent);
            // A fixed notification id means a later post with the same id replaces this entry
            // instead of adding another.
            notificationManager.notify(4444, notification);
            editor = PreferenceManager.getDefaultSharedPreferences(context)
                    .edit();
            // The stored flag is the inverse of the check box, so ticking it saves false and
            // leaving it clear saves true.
            editor.putBoolean("afficher_support", !supportCheckBox.isChecked());
            editor.commit();
            dismiss();
            break;
        }
    }
}
