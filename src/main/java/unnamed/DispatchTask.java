/*
 * Dispatches one object through several callback interfaces: the constructor stores a kind code
 * plus two untyped slots, target and payload, and each interface method switches on that code to
 * decide what the slots hold. Depending on the method, the object builds per-track selection or
 * language tasks for a track group, shows a status message or renders a result, stores a resolved
 * label into a result holder, binds a spec to a sink, or runs background work. The caller must
 * pair the kind with matching target and payload types, because every branch casts them without
 * checking.
 */
package unnamed;

import android.graphics.Point;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilor.maxplayultra.MainActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchTask implements TaskFactory, ResultHandler, Attachable, TaskCallback, Task, Lifecycle {
    /**
     * Selects the branch each interface method takes; it also fixes what target and payload must
     * hold, so a kind that does not match the objects passed in fails with a ClassCastException.
     */
    public final int kind;
    /**
     * Untyped first argument; its type is set by kind, for example a LinearLayout for kind 4 or
     * the activity for kind 5.
     */
    public final Object target;
    public final Object payload;

    /**
     * Fixes kind to 4, the branch accept uses to disable the layout and show a message in the
     * status view.
     */
    public DispatchTask(MainActivity activity, LinearLayout layout, LabelView statusView) {
        kind = 4;
        target = layout;
        payload = statusView;
    }


    @Override
    public ImmutableList createTasks(int groupIndex, TrackGroup trackGroup, int[] trackSupport) {
        final int kind = this.kind;
        final Object payload = this.payload;
        // The target is cast before the switch, so both branches require a SelectionParameters
        // target whatever the kind.
        final SelectionParameters self = (SelectionParameters) target;
        switch (kind) {
            case 2: {
                int[] formatSupport = (int[]) payload;
                int exceedConstraints = formatSupport[groupIndex];
                int maxWidth = self.viewportWidth;
                int maxHeight = self.viewportHeight;
                boolean orientationMayBeCropped = self.viewportOrientationMayChange;
                int minCompatibleExceedingOutput;
                // An unbounded viewport dimension means no track can be fitted against it, so the
                // threshold stays at Integer.MAX_VALUE and every track is later flagged.
                if (maxWidth == Integer.MAX_VALUE || maxHeight == Integer.MAX_VALUE) {
                    minCompatibleExceedingOutput = Integer.MAX_VALUE;
                } else {
                    minCompatibleExceedingOutput = Integer.MAX_VALUE;
                    for (int i = 0; i < trackGroup.length; i++) {
                        Format format = trackGroup.formats[i];
                        int trackWidth = format.width;
                        int trackHeight = format.height;
                        if (trackWidth > 0 && trackHeight > 0) {
                            int constrainedWidth;
                            int constrainedHeight;
                            // The viewport is swapped only when orientation may change and the
                            // track and viewport orientations differ; for example a 1080x1920
                            // viewport against a landscape track becomes 1920x1080.
                            if (!orientationMayBeCropped
                                    || !(trackWidth > trackHeight != (maxWidth > maxHeight))) {
                                constrainedWidth = maxWidth;
                                constrainedHeight = maxHeight;
                            } else {
                                constrainedWidth = maxHeight;
                                constrainedHeight = maxWidth;
                            }
                            Point point;
                            // Fits the track aspect ratio inside the viewport. For a 1920x1080
                            // viewport and a 1280x720 track, 1280*1080 equals 720*1920, so the
                            // point is (1920, ceilDiv(1920*720, 1280)) = (1920, 1080).
                            if (trackWidth * constrainedHeight >= trackHeight * constrainedWidth) {
                                point =
                                        new Point(
                                                constrainedWidth,
                                                ArgChecks.ceilDiv(constrainedWidth * trackHeight, trackWidth));
                            } else {
                                point =
                                        new Point(
                                                ArgChecks.ceilDiv(constrainedHeight * trackWidth, trackHeight),
                                                constrainedHeight);
                            }
                            int maxCompatiblePixelCount = trackWidth * trackHeight;
                            // A track counts only if it fills at least 98% of the fitted size in
                            // both dimensions. The 1280x720 track fails because 1280 <
                            // (int)(1920*0.98) = 1881. A 3840x2160 track passes, making the
                            // threshold 8,294,400 pixels.
                            if (trackWidth >= (int) (point.x * 0.98F)
                                    && trackHeight >= (int) (point.y * 0.98F)
                                    && maxCompatiblePixelCount < minCompatibleExceedingOutput) {
                                minCompatibleExceedingOutput = maxCompatiblePixelCount;
                            }
                        }
                    }
                }
                ListBuilder listBuilder = ListBuilders.newBuilder();
                for (int i = 0; i < trackGroup.length; i++) {
                    Format format = trackGroup.formats[i];
                    int pixelCount;
                    boolean exceedsConstraints;
                    int trackWidth = format.width;
                    int trackHeight = format.height;
                    // A width or height of -1 marks the pixel count as unknown.
                    if (trackWidth != -1 && trackHeight != -1) {
                        pixelCount = trackWidth * trackHeight;
                    } else {
                        pixelCount = -1;
                    }
                    // With the 8,294,400 threshold, 1280x720 (921,600) and 3840x2160 are flagged,
                    // while 7680x4320 is not. An unknown pixel count is flagged only when there is
                    // no threshold at all.
                    if (minCompatibleExceedingOutput == Integer.MAX_VALUE
                            || (pixelCount != -1 && pixelCount <= minCompatibleExceedingOutput)) {
                        exceedsConstraints = true;
                    } else {
                        exceedsConstraints = false;
                    }
                    // Builds one task per track, in track order. Each task receives the group-wide
                    // value read from the payload array at groupIndex and the per-track flag
                    // computed above.
                    listBuilder.add(new SelectionTask(groupIndex, trackGroup, i, self, trackSupport[i], exceedConstraints, exceedsConstraints));
                }
                return listBuilder.build();
            }
            default: {
                // In this branch the payload must be a String, which is handed unchanged to every
                // LanguageTask.
                String language = (String) payload;
                ListBuilder listBuilder = ListBuilders.newBuilder();
                for (int i = 0; i < trackGroup.length; i++) {
                    listBuilder.add(
                            new LanguageTask(groupIndex, trackGroup, i, self, trackSupport[i], language));
                }
                return listBuilder.build();
            }
        }
    }

    @Override
    public void accept(Object result) {
        final int kind = this.kind;
        final Object payload = this.payload;
        final Object target = this.target;
        switch (kind) {
            case 4: {
                LinearLayout layout = (LinearLayout) target;
                TextView statusView = (LabelView) payload;
                String message = (String) result;
                // The whole view tree under the layout is disabled before the message is shown.
                MainActivity.setViewTreeEnabled(layout, false);
                statusView.setText(message);
                break;
            }
            default: {
                // In this branch the target is a Pair whose two elements, together with the
                // BindingInfo payload, are passed to the renderer supplied as the result.
                Pair pair = (Pair) target;
                BindingInfo bindingInfo = (BindingInfo) payload;
                Renderer renderer = (Renderer) result;
                renderer.render(pair.first, pair.second, bindingInfo);
            }
        }
    }

    @Override
    public void applyResult(Object wrapperOther) {
        RequestContext self = (RequestContext) target;
        BindingInfo bindingInfo = (BindingInfo) payload;
        ResultWrapper wrapperOtherCast = (ResultWrapper) wrapperOther;

        ResultHolder wrapperSelf = (ResultHolder) wrapperOtherCast;
        // A getClass() call throws NullPointerException when its receiver is null, so these calls
        // stop the method early on a missing holder, format or template.
        wrapperSelf.getClass();
        Template expirationRule = self.template;
        // Without a template nothing is resolved and the holder is left unchanged.
        if (expirationRule != null) {
            Format format = bindingInfo.format;
            format.getClass();
            int encoding = bindingInfo.index;
            Resolver resolver = wrapperSelf.resolver;
            Response response = self.response;
            expirationRule.getClass();
            String resolvedUrl = resolver.resolve(response, expirationRule);
            Label label = new Label(format, encoding, resolvedUrl, 5);
            int kind = bindingInfo.slot;
            // Slots 0 and 2 both write the same label field. Any slot value other than 0 to 3
            // builds the label but stores it nowhere.
            switch (kind) {
                case 0:
                case 2:
                    wrapperSelf.label = label;
                    break;
                case 1:
                    wrapperSelf.primaryLabel = label;
                    break;
                case 3:
                    wrapperSelf.secondaryLabel = label;
            }
        }
    }

    @Override
    public void attachTo(Object resultHolder, Sink outputSink) {
        final Session session = (Session) this.target;
        final Spec spec = (Spec) this.payload;
        ResultWrapper other = (ResultWrapper) resultHolder;

        // Output to the caller's sink is routed through a GenerationSink carrying the session's
        // current generation before the spec is bound.
        Sink delegatedSink = new GenerationSink(outputSink, session.generation);
        ResultHolder self = (ResultHolder) other;
        self.bind(spec, delegatedSink);
    }

    @Override
    public Object run() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        switch (this.kind) {
            case 5: {
                MainActivity activityOfHelper = (MainActivity) this.target;
                ChannelInfo target = (ChannelInfo) this.payload;
                // Kind 5 fetches VOD information for the ChannelInfo payload through the
                // activity's app store.
                return activityOfHelper.appStore.getVodInfo(target);
            }
            case 7: {
                final SeriesDetailView view = (SeriesDetailView) this.target;
                JSONObject data = (JSONObject) this.payload;
                final ChannelInfo series = view.series;
                // A null payload means the JSON was not supplied, so it is fetched for the view's
                // series before SeriesDetails is built.
                if (data == null) {
                    data = view.appContext.getVodInfo(series);
                }
                return new SeriesDetails(data, series.name, series.id, series.json.optString("url"), series.imageUrl);
            }
            default: {
                final SettingsScreen helper = (SettingsScreen) this.target;
                final String data = (String) this.payload;
                AppContext appState = helper.state;
                // The default branch saves the String payload under the state's cache key and
                // returns a boxed true once the save call returns without throwing.
                appState.database.save(appState.cacheKey, data);
                return true;
            }
        }
    }

    /**
     * General constructor; the caller is responsible for pairing kind with target and payload of
     * the types its branches cast to.
     */
    public DispatchTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
