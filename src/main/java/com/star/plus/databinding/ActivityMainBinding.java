/*
 * Builds a typed holder of references to every view of the main activity layout, whose root must
 * be a DrawerLayout, so callers can use fields instead of repeated id lookups. The inflate methods
 * create the view tree from R.layout.activity_main and pass it to bind, and bind can also be
 * called on a tree that already exists. bind looks up each child view by id in a fixed order, and
 * the first one it cannot find aborts the whole binding with a NullPointerException that names
 * that id. Only a fully resolved tree ever produces an instance, so every public field of a built
 * binding is non-null. The fields are final and set once in the private constructor, so one
 * binding always points at the same views for as long as it is kept.
 */
package com.star.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.star.plus.R;

/**
 * The class is final and its constructor private, so instances come only from inflate or bind.
 * Callers reach the tree through getRoot or the public fields; the class holds no other state and
 * runs no listener or view logic of its own.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The top-level view this binding was built on, returned by getRoot. It is the same object as
   * the public drawerLayout field, because bind casts one rootView for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Every public field below is filled from a lookup that must succeed, so none is ever null after
   * construction. Each field's declared type must match the widget class the layout uses for that
   * id. Otherwise the assignment in bind throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final LinearLayout bottomNav;

  /**
   * Several ids that begin with btn are declared as ImageView here, not Button. Changing the
   * layout to a Button or ImageButton for these ids requires changing this type and the matching
   * local in bind.
   */
  @NonNull
  public final ImageView btnBackCategory;

  @NonNull
  public final ImageView btnClearSearch;

  @NonNull
  public final Button btnExitSecurity;

  @NonNull
  public final ImageView btnMenu;

  /**
   * The btnNav ids are exposed as LinearLayout containers, not as buttons. Click handling attached
   * to these fields therefore covers the whole container, including any icon and text views inside
   * it.
   */
  @NonNull
  public final LinearLayout btnNavDeviceMode;

  @NonNull
  public final LinearLayout btnNavLiveTV;

  @NonNull
  public final LinearLayout btnNavM3U;

  @NonNull
  public final LinearLayout btnNavMatches;

  @NonNull
  public final LinearLayout btnNavTelegram;

  @NonNull
  public final LinearLayout btnNavYacine;

  @NonNull
  public final Button btnOpenNetworkSettings;

  @NonNull
  public final Button btnOpenSecuritySettings;

  @NonNull
  public final Button btnOpenVpnSettings;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final Button btnRetryNetwork;

  @NonNull
  public final Button btnRetrySecurity;

  @NonNull
  public final Button btnRetryVpn;

  @NonNull
  public final ImageView btnSearch;

  /**
   * Unlike the other public fields, this one is not found by id. bind sets it to the root view
   * itself, cast to DrawerLayout, so it and getRoot() return the same object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imgNavDeviceModeIcon;

  @NonNull
  public final ImageView ivNavLiveTV;

  @NonNull
  public final ImageView ivNavM3U;

  @NonNull
  public final ImageView ivNavMatches;

  @NonNull
  public final ImageView ivNavYacine;

  @NonNull
  public final ImageView ivSplashLogo;

  /**
   * The layout*Container fields are typed as RelativeLayout, and the layout must keep that class
   * for these ids or bind fails with a cast error.
   */
  @NonNull
  public final RelativeLayout layoutLiveTVContainer;

  @NonNull
  public final RelativeLayout layoutM3UContainer;

  @NonNull
  public final RelativeLayout layoutMatchesContainer;

  @NonNull
  public final RelativeLayout layoutNoInternet;

  @NonNull
  public final LinearLayout layoutSearchInput;

  @NonNull
  public final RelativeLayout layoutSecurityBlock;

  @NonNull
  public final RelativeLayout layoutSplash;

  @NonNull
  public final RelativeLayout layoutToolbar;

  @NonNull
  public final RelativeLayout layoutVpnWarning;

  @NonNull
  public final RelativeLayout layoutYacineContainer;

  @NonNull
  public final LinearLayout navSideDrawer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbSplashLoading;

  /**
   * The binding only stores these RecyclerView references. It sets no adapter or layout manager on
   * them, so the caller must provide both before any rows can appear.
   */
  @NonNull
  public final RecyclerView rvLiveTvCategories;

  @NonNull
  public final RecyclerView rvLiveTvChannels;

  @NonNull
  public final RecyclerView rvM3U;

  @NonNull
  public final RecyclerView rvM3UCategories;

  @NonNull
  public final RecyclerView rvM3UChannels;

  @NonNull
  public final RecyclerView rvMatches;

  @NonNull
  public final RecyclerView rvYacineCategories;

  @NonNull
  public final RecyclerView rvYacineChannels;

  /**
   * Typed as SwipeRefreshLayout, so refresh listeners and the refreshing indicator are driven
   * through this field; bind only finds it and does nothing else to it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvEmptyLiveTv;

  @NonNull
  public final TextView tvEmptyM3U;

  @NonNull
  public final TextView tvEmptyMatches;

  @NonNull
  public final TextView tvEmptyYacine;

  @NonNull
  public final TextView tvNavDeviceModeText;

  @NonNull
  public final TextView tvNavLiveTV;

  @NonNull
  public final TextView tvNavM3U;

  @NonNull
  public final TextView tvNavMatches;

  @NonNull
  public final TextView tvNavYacine;

  @NonNull
  public final TextView tvSectionTitle;

  @NonNull
  public final TextView tvSecurityMessage;

  @NonNull
  public final TextView tvSplashStatus;

  /**
   * Called only from bind once every lookup has succeeded. Many parameters share a type, such as
   * the many ImageView and TextView arguments, so swapping two of them in the call still compiles
   * but wires the wrong views to fields. Argument order must match the parameter order exactly.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout bottomNav,
      @NonNull ImageView btnBackCategory, @NonNull ImageView btnClearSearch,
      @NonNull Button btnExitSecurity, @NonNull ImageView btnMenu,
      @NonNull LinearLayout btnNavDeviceMode, @NonNull LinearLayout btnNavLiveTV,
      @NonNull LinearLayout btnNavM3U, @NonNull LinearLayout btnNavMatches,
      @NonNull LinearLayout btnNavTelegram, @NonNull LinearLayout btnNavYacine,
      @NonNull Button btnOpenNetworkSettings, @NonNull Button btnOpenSecuritySettings,
      @NonNull Button btnOpenVpnSettings, @NonNull ImageView btnRefresh,
      @NonNull Button btnRetryNetwork, @NonNull Button btnRetrySecurity, @NonNull Button btnRetryVpn,
      @NonNull ImageView btnSearch, @NonNull DrawerLayout drawerLayout, @NonNull EditText etSearch,
      @NonNull ImageView imgNavDeviceModeIcon, @NonNull ImageView ivNavLiveTV,
      @NonNull ImageView ivNavM3U, @NonNull ImageView ivNavMatches, @NonNull ImageView ivNavYacine,
      @NonNull ImageView ivSplashLogo, @NonNull RelativeLayout layoutLiveTVContainer,
      @NonNull RelativeLayout layoutM3UContainer, @NonNull RelativeLayout layoutMatchesContainer,
      @NonNull RelativeLayout layoutNoInternet, @NonNull LinearLayout layoutSearchInput,
      @NonNull RelativeLayout layoutSecurityBlock, @NonNull RelativeLayout layoutSplash,
      @NonNull RelativeLayout layoutToolbar, @NonNull RelativeLayout layoutVpnWarning,
      @NonNull RelativeLayout layoutYacineContainer, @NonNull LinearLayout navSideDrawer,
      @NonNull ProgressBar pbLoading, @NonNull ProgressBar pbSplashLoading,
      @NonNull RecyclerView rvLiveTvCategories, @NonNull RecyclerView rvLiveTvChannels,
      @NonNull RecyclerView rvM3U, @NonNull RecyclerView rvM3UCategories,
      @NonNull RecyclerView rvM3UChannels, @NonNull RecyclerView rvMatches,
      @NonNull RecyclerView rvYacineCategories, @NonNull RecyclerView rvYacineChannels,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvAppTitle,
      @NonNull TextView tvEmptyLiveTv, @NonNull TextView tvEmptyM3U,
      @NonNull TextView tvEmptyMatches, @NonNull TextView tvEmptyYacine,
      @NonNull TextView tvNavDeviceModeText, @NonNull TextView tvNavLiveTV,
      @NonNull TextView tvNavM3U, @NonNull TextView tvNavMatches, @NonNull TextView tvNavYacine,
      @NonNull TextView tvSectionTitle, @NonNull TextView tvSecurityMessage,
      @NonNull TextView tvSplashStatus) {
    // Plain one-to-one field assignments with no checks; the non-null guarantee rests entirely on
    // bind having already checked every value.
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.btnBackCategory = btnBackCategory;
    this.btnClearSearch = btnClearSearch;
    this.btnExitSecurity = btnExitSecurity;
    this.btnMenu = btnMenu;
    this.btnNavDeviceMode = btnNavDeviceMode;
    this.btnNavLiveTV = btnNavLiveTV;
    this.btnNavM3U = btnNavM3U;
    this.btnNavMatches = btnNavMatches;
    this.btnNavTelegram = btnNavTelegram;
    this.btnNavYacine = btnNavYacine;
    this.btnOpenNetworkSettings = btnOpenNetworkSettings;
    this.btnOpenSecuritySettings = btnOpenSecuritySettings;
    this.btnOpenVpnSettings = btnOpenVpnSettings;
    this.btnRefresh = btnRefresh;
    this.btnRetryNetwork = btnRetryNetwork;
    this.btnRetrySecurity = btnRetrySecurity;
    this.btnRetryVpn = btnRetryVpn;
    this.btnSearch = btnSearch;
    this.drawerLayout = drawerLayout;
    this.etSearch = etSearch;
    this.imgNavDeviceModeIcon = imgNavDeviceModeIcon;
    this.ivNavLiveTV = ivNavLiveTV;
    this.ivNavM3U = ivNavM3U;
    this.ivNavMatches = ivNavMatches;
    this.ivNavYacine = ivNavYacine;
    this.ivSplashLogo = ivSplashLogo;
    this.layoutLiveTVContainer = layoutLiveTVContainer;
    this.layoutM3UContainer = layoutM3UContainer;
    this.layoutMatchesContainer = layoutMatchesContainer;
    this.layoutNoInternet = layoutNoInternet;
    this.layoutSearchInput = layoutSearchInput;
    this.layoutSecurityBlock = layoutSecurityBlock;
    this.layoutSplash = layoutSplash;
    this.layoutToolbar = layoutToolbar;
    this.layoutVpnWarning = layoutVpnWarning;
    this.layoutYacineContainer = layoutYacineContainer;
    this.navSideDrawer = navSideDrawer;
    this.pbLoading = pbLoading;
    this.pbSplashLoading = pbSplashLoading;
    this.rvLiveTvCategories = rvLiveTvCategories;
    this.rvLiveTvChannels = rvLiveTvChannels;
    this.rvM3U = rvM3U;
    this.rvM3UCategories = rvM3UCategories;
    this.rvM3UChannels = rvM3UChannels;
    this.rvMatches = rvMatches;
    this.rvYacineCategories = rvYacineCategories;
    this.rvYacineChannels = rvYacineChannels;
    this.swipeRefresh = swipeRefresh;
    this.tvAppTitle = tvAppTitle;
    this.tvEmptyLiveTv = tvEmptyLiveTv;
    this.tvEmptyM3U = tvEmptyM3U;
    this.tvEmptyMatches = tvEmptyMatches;
    this.tvEmptyYacine = tvEmptyYacine;
    this.tvNavDeviceModeText = tvNavDeviceModeText;
    this.tvNavLiveTV = tvNavLiveTV;
    this.tvNavM3U = tvNavM3U;
    this.tvNavMatches = tvNavMatches;
    this.tvNavYacine = tvNavYacine;
    this.tvSectionTitle = tvSectionTitle;
    this.tvSecurityMessage = tvSecurityMessage;
    this.tvSplashStatus = tvSplashStatus;
  }

  /**
   * Returns the stored root, which for this layout is the DrawerLayout passed to setContentView or
   * added to a parent.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, the usual form when the activity
   * hands getRoot() to setContentView. With no parent, the root's own layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; attachToParent true requires a non-null parent, because that
   * branch calls addView on it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout_ parameters can be resolved for that
    // container type. attachToParent is always false here, so the inflater returns the inflated
    // root itself rather than the parent, which bind needs as its argument.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attachment is done by hand after inflation, so a parent given with attachToParent false only
    // supplies layout parameters and never receives the view.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated tree goes through the same checks as any externally supplied view, so a layout
    // missing an expected id fails here at inflation time.
    return bind(root);
  }

  /**
   * Resolves each view in turn and returns a binding only if all succeed. Otherwise it reports the
   * first missing id in lookup order, which follows the order of the fields above.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after the block
    // with one break. A successful pass leaves the block only through the return, so reaching the
    // lines after the block always means a view was missing.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that failed,
      // which the error message needs.
      id = R.id.bottomNav;
      // findChildViewById is generic, so its result is cast to the local's declared type on
      // assignment. A view that exists under this id but has another class fails here with
      // ClassCastException, not with the missing-view error.
      LinearLayout bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        // Any single missing view aborts the whole binding; there is no partial result with some
        // fields left null.
        break missingId;
      }

      id = R.id.btnBackCategory;
      ImageView btnBackCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnBackCategory == null) {
        break missingId;
      }

      id = R.id.btnClearSearch;
      ImageView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btnExitSecurity;
      Button btnExitSecurity = ViewBindings.findChildViewById(rootView, id);
      if (btnExitSecurity == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnNavDeviceMode;
      LinearLayout btnNavDeviceMode = ViewBindings.findChildViewById(rootView, id);
      if (btnNavDeviceMode == null) {
        break missingId;
      }

      id = R.id.btnNavLiveTV;
      LinearLayout btnNavLiveTV = ViewBindings.findChildViewById(rootView, id);
      if (btnNavLiveTV == null) {
        break missingId;
      }

      id = R.id.btnNavM3U;
      LinearLayout btnNavM3U = ViewBindings.findChildViewById(rootView, id);
      if (btnNavM3U == null) {
        break missingId;
      }

      id = R.id.btnNavMatches;
      LinearLayout btnNavMatches = ViewBindings.findChildViewById(rootView, id);
      if (btnNavMatches == null) {
        break missingId;
      }

      id = R.id.btnNavTelegram;
      LinearLayout btnNavTelegram = ViewBindings.findChildViewById(rootView, id);
      if (btnNavTelegram == null) {
        break missingId;
      }

      id = R.id.btnNavYacine;
      LinearLayout btnNavYacine = ViewBindings.findChildViewById(rootView, id);
      if (btnNavYacine == null) {
        break missingId;
      }

      id = R.id.btnOpenNetworkSettings;
      Button btnOpenNetworkSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenNetworkSettings == null) {
        break missingId;
      }

      id = R.id.btnOpenSecuritySettings;
      Button btnOpenSecuritySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSecuritySettings == null) {
        break missingId;
      }

      id = R.id.btnOpenVpnSettings;
      Button btnOpenVpnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenVpnSettings == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnRetryNetwork;
      Button btnRetryNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryNetwork == null) {
        break missingId;
      }

      id = R.id.btnRetrySecurity;
      Button btnRetrySecurity = ViewBindings.findChildViewById(rootView, id);
      if (btnRetrySecurity == null) {
        break missingId;
      }

      id = R.id.btnRetryVpn;
      Button btnRetryVpn = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryVpn == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // The root needs no lookup; it is simply cast. If the root is not a DrawerLayout, this
      // throws ClassCastException, but only after the earlier lookups, so a missing earlier view
      // is reported first. The id variable is not updated here, because this step cannot take the
      // missing-view path.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Lookups continue in the same pattern. Each one updates id first, so a break from any later
      // check reports that check's own id, not an earlier one.
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imgNavDeviceModeIcon;
      ImageView imgNavDeviceModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgNavDeviceModeIcon == null) {
        break missingId;
      }

      id = R.id.ivNavLiveTV;
      ImageView ivNavLiveTV = ViewBindings.findChildViewById(rootView, id);
      if (ivNavLiveTV == null) {
        break missingId;
      }

      id = R.id.ivNavM3U;
      ImageView ivNavM3U = ViewBindings.findChildViewById(rootView, id);
      if (ivNavM3U == null) {
        break missingId;
      }

      id = R.id.ivNavMatches;
      ImageView ivNavMatches = ViewBindings.findChildViewById(rootView, id);
      if (ivNavMatches == null) {
        break missingId;
      }

      id = R.id.ivNavYacine;
      ImageView ivNavYacine = ViewBindings.findChildViewById(rootView, id);
      if (ivNavYacine == null) {
        break missingId;
      }

      id = R.id.ivSplashLogo;
      ImageView ivSplashLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashLogo == null) {
        break missingId;
      }

      id = R.id.layoutLiveTVContainer;
      RelativeLayout layoutLiveTVContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveTVContainer == null) {
        break missingId;
      }

      id = R.id.layoutM3UContainer;
      RelativeLayout layoutM3UContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutM3UContainer == null) {
        break missingId;
      }

      id = R.id.layoutMatchesContainer;
      RelativeLayout layoutMatchesContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMatchesContainer == null) {
        break missingId;
      }

      id = R.id.layoutNoInternet;
      RelativeLayout layoutNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternet == null) {
        break missingId;
      }

      id = R.id.layoutSearchInput;
      LinearLayout layoutSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInput == null) {
        break missingId;
      }

      id = R.id.layoutSecurityBlock;
      RelativeLayout layoutSecurityBlock = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecurityBlock == null) {
        break missingId;
      }

      id = R.id.layoutSplash;
      RelativeLayout layoutSplash = ViewBindings.findChildViewById(rootView, id);
      if (layoutSplash == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      RelativeLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.layoutVpnWarning;
      RelativeLayout layoutVpnWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutVpnWarning == null) {
        break missingId;
      }

      id = R.id.layoutYacineContainer;
      RelativeLayout layoutYacineContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutYacineContainer == null) {
        break missingId;
      }

      id = R.id.navSideDrawer;
      LinearLayout navSideDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navSideDrawer == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pbSplashLoading;
      ProgressBar pbSplashLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbSplashLoading == null) {
        break missingId;
      }

      id = R.id.rvLiveTvCategories;
      RecyclerView rvLiveTvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveTvCategories == null) {
        break missingId;
      }

      id = R.id.rvLiveTvChannels;
      RecyclerView rvLiveTvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveTvChannels == null) {
        break missingId;
      }

      id = R.id.rvM3U;
      RecyclerView rvM3U = ViewBindings.findChildViewById(rootView, id);
      if (rvM3U == null) {
        break missingId;
      }

      id = R.id.rvM3UCategories;
      RecyclerView rvM3UCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvM3UCategories == null) {
        break missingId;
      }

      id = R.id.rvM3UChannels;
      RecyclerView rvM3UChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvM3UChannels == null) {
        break missingId;
      }

      id = R.id.rvMatches;
      RecyclerView rvMatches = ViewBindings.findChildViewById(rootView, id);
      if (rvMatches == null) {
        break missingId;
      }

      id = R.id.rvYacineCategories;
      RecyclerView rvYacineCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvYacineCategories == null) {
        break missingId;
      }

      id = R.id.rvYacineChannels;
      RecyclerView rvYacineChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvYacineChannels == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvAppTitle;
      TextView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyLiveTv;
      TextView tvEmptyLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyLiveTv == null) {
        break missingId;
      }

      id = R.id.tvEmptyM3U;
      TextView tvEmptyM3U = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyM3U == null) {
        break missingId;
      }

      id = R.id.tvEmptyMatches;
      TextView tvEmptyMatches = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMatches == null) {
        break missingId;
      }

      id = R.id.tvEmptyYacine;
      TextView tvEmptyYacine = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyYacine == null) {
        break missingId;
      }

      id = R.id.tvNavDeviceModeText;
      TextView tvNavDeviceModeText = ViewBindings.findChildViewById(rootView, id);
      if (tvNavDeviceModeText == null) {
        break missingId;
      }

      id = R.id.tvNavLiveTV;
      TextView tvNavLiveTV = ViewBindings.findChildViewById(rootView, id);
      if (tvNavLiveTV == null) {
        break missingId;
      }

      id = R.id.tvNavM3U;
      TextView tvNavM3U = ViewBindings.findChildViewById(rootView, id);
      if (tvNavM3U == null) {
        break missingId;
      }

      id = R.id.tvNavMatches;
      TextView tvNavMatches = ViewBindings.findChildViewById(rootView, id);
      if (tvNavMatches == null) {
        break missingId;
      }

      id = R.id.tvNavYacine;
      TextView tvNavYacine = ViewBindings.findChildViewById(rootView, id);
      if (tvNavYacine == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      id = R.id.tvSecurityMessage;
      TextView tvSecurityMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityMessage == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every child id listed above was found with a
      // matching type.
      id = R.id.tvSplashStatus;
      TextView tvSplashStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashStatus == null) {
        break missingId;
      }

      // Every local passed here is non-null at this point, and rootView is cast to DrawerLayout
      // again for the private rootView field. Both the first argument and drawerLayout therefore
      // refer to the one root object.
      return new ActivityMainBinding((DrawerLayout) rootView, bottomNav, btnBackCategory,
          btnClearSearch, btnExitSecurity, btnMenu, btnNavDeviceMode, btnNavLiveTV, btnNavM3U,
          btnNavMatches, btnNavTelegram, btnNavYacine, btnOpenNetworkSettings,
          btnOpenSecuritySettings, btnOpenVpnSettings, btnRefresh, btnRetryNetwork, btnRetrySecurity,
          btnRetryVpn, btnSearch, drawerLayout, etSearch, imgNavDeviceModeIcon, ivNavLiveTV,
          ivNavM3U, ivNavMatches, ivNavYacine, ivSplashLogo, layoutLiveTVContainer, layoutM3UContainer,
          layoutMatchesContainer, layoutNoInternet, layoutSearchInput, layoutSecurityBlock,
          layoutSplash, layoutToolbar, layoutVpnWarning, layoutYacineContainer, navSideDrawer,
          pbLoading, pbSplashLoading, rvLiveTvCategories, rvLiveTvChannels, rvM3U, rvM3UCategories,
          rvM3UChannels, rvMatches, rvYacineCategories, rvYacineChannels, swipeRefresh, tvAppTitle,
          tvEmptyLiveTv, tvEmptyM3U, tvEmptyMatches, tvEmptyYacine, tvNavDeviceModeText, tvNavLiveTV,
          tvNavM3U, tvNavMatches, tvNavYacine, tvSectionTitle, tvSecurityMessage, tvSplashStatus);
    }
    // Runs only after a break, with id holding the failed lookup's id. getResourceName turns it
    // into the full package:type/entry form; for example, a missing btnMenu would be reported as
    // com.star.plus:id/btnMenu.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, thrown
    // straight from bind or inflate to the caller rather than later as a null field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
