/*
 * Binds TaskFragment's layout to its fields and click handling through ButterKnife. The
 * constructor looks up each required view under the source hierarchy and assigns it to a field on
 * the target fragment. For each clickable view it also installs a debouncing listener that
 * forwards the click to the fragment's single onViewClicked method. The clickable views are kept
 * in private fields here as well, so unbind can reach every listener, including the one on
 * to_withdrawal, which has no fragment field. unbind may run only once: it nulls every fragment
 * field, detaches each listener and then drops the target.
 */
package com.evralix.tqb.hy.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

/**
 * Generic over T so that a subclass of TaskFragment can reuse the same bindings. The target field
 * is non-null exactly while the bindings are live, and unbind relies on that as its marker.
 */
public class TaskFragment_ViewBinding<T extends TaskFragment> implements Unbinder {
  protected T target;

  /**
   * Each private View field keeps the raw view that received a click listener, one per clickable
   * id, so unbind can detach that listener. These are separate from the typed fragment fields,
   * which unbind nulls independently.
   */
  private View viewTmTaskActionZp;

  private View viewTmTaskActionN;

  private View viewTmTaskActionR;

  private View viewTmTaskAction;

  private View viewTmTaskActionSignZp;

  private View viewTmTaskActionZpSignLq;

  private View viewTmTaskActionCjZp;

  private View viewTmTaskActionZpCjLq;

  private View viewTmTaskActionVideoZp;

  private View viewTmTaskActionZpVideoLq;

  private View viewSignDay1;

  private View viewSignDay2;

  private View viewSignDay3;

  private View viewSignDay4;

  private View viewSignDay5;

  private View viewSignDay6;

  private View viewSignDay7;

  /**
   * Only reference to the to_withdrawal view. It is bound for clicks alone and has no field on the
   * fragment, so without this field its listener could not be removed in unbind.
   */
  private View viewToWithdrawal;

  /**
   * Every view is looked up under source by resource id. The findRequired helpers throw
   * IllegalStateException naming the quoted field or method when an id is absent, and the typed
   * variants also fail when the view is not of the requested class. A layout change that drops or
   * retypes any of these ids therefore fails here rather than later with a null field. The quoted
   * strings serve only these error messages.
   */
  public TaskFragment_ViewBinding(final T target, View source) {
    // Stored first so unbind can later find the fragment; the anonymous listeners below capture
    // the final parameter instead.
    this.target = target;

    // Scratch variable reused for each clickable view, from its lookup through its cast into the
    // fragment field to its listener registration.
    View view;
    // Display-only views get a typed fragment field but no listener; tqbRlv is the one
    // RecyclerView among them.
    target.signDay = Utils.findRequiredViewAsType(source, R.id.sign_day, "field 'signDay'", TextView.class);
    target.taskCoin = Utils.findRequiredViewAsType(source, R.id.task_coin_fg, "field 'taskCoin'", TextView.class);
    target.taskAmount = Utils.findRequiredViewAsType(source, R.id.task_amount, "field 'taskAmount'", TextView.class);
    target.taskLeftText = Utils.findRequiredViewAsType(source, R.id.task_left_text, "field 'taskLeftText'", TextView.class);
    target.videoNum = Utils.findRequiredViewAsType(source, R.id.video_num, "field 'videoNum'", TextView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.tm_task_jinbi_cj_zp, "field 'videoTitle'", TextView.class);
    target.cjTitle = Utils.findRequiredViewAsType(source, R.id.tm_task_jinbi_video_zp, "field 'cjTitle'", TextView.class);
    target.updataSign = Utils.findRequiredViewAsType(source, R.id.updata_sign, "field 'updataSign'", TextView.class);
    target.tqbRlv = Utils.findRequiredViewAsType(source, R.id.tqb_task_rv, "field 'tqbRlv'", RecyclerView.class);
    // Clickable views take three steps: findRequiredView fetches the untyped view, castView checks
    // that it is a TextView before storing it on the fragment, and the same instance is kept here
    // for unbind. The description names both the field and the method, so a missing id reports
    // both.
    view = Utils.findRequiredView(source, R.id.tm_task_action_zp, "field 'tmTaskActionZp' and method 'onViewClicked'");
    target.tmTaskActionZp = Utils.castView(view, R.id.tm_task_action_zp, "field 'tmTaskActionZp'", TextView.class);
    viewTmTaskActionZp = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself
    // after the current one is handled, then calls doClick. Every button here shares one handler,
    // so onViewClicked receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same find, cast, store and listen sequence as above; only the id and the target field
    // change.
    view = Utils.findRequiredView(source, R.id.tm_task_action_n, "field 'tmTaskActionN' and method 'onViewClicked'");
    target.tmTaskActionN = Utils.castView(view, R.id.tm_task_action_n, "field 'tmTaskActionN'", TextView.class);
    viewTmTaskActionN = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tm_task_action_r, "field 'tmTaskActionR' and method 'onViewClicked'");
    target.tmTaskActionR = Utils.castView(view, R.id.tm_task_action_r, "field 'tmTaskActionR'", TextView.class);
    viewTmTaskActionR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tm_task_action, "field 'tmTaskAction' and method 'onViewClicked'");
    target.tmTaskAction = Utils.castView(view, R.id.tm_task_action, "field 'tmTaskAction'", TextView.class);
    viewTmTaskAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The action buttons from here through the video pair repeat that sequence unchanged. All of
    // them are TextViews and all forward to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tm_task_action_sign_zp, "field 'tmTaskActionSignZp' and method 'onViewClicked'");
    target.tmTaskActionSignZp = Utils.castView(view, R.id.tm_task_action_sign_zp, "field 'tmTaskActionSignZp'", TextView.class);
    viewTmTaskActionSignZp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tm_task_action_zp_sign_lq, "field 'tmTaskActionZpSignLq' and method 'onViewClicked'");
    target.tmTaskActionZpSignLq = Utils.castView(view, R.id.tm_task_action_zp_sign_lq, "field 'tmTaskActionZpSignLq'", TextView.class);
    viewTmTaskActionZpSignLq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tm_task_action_cj_zp, "field 'tmTaskActionCjZp' and method 'onViewClicked'");
    target.tmTaskActionCjZp = Utils.castView(view, R.id.tm_task_action_cj_zp, "field 'tmTaskActionCjZp'", TextView.class);
    viewTmTaskActionCjZp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tm_task_action_zp_cj_lq, "field 'tmTaskActionZpCjLq' and method 'onViewClicked'");
    target.tmTaskActionZpCjLq = Utils.castView(view, R.id.tm_task_action_zp_cj_lq, "field 'tmTaskActionZpCjLq'", TextView.class);
    viewTmTaskActionZpCjLq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tm_task_action_video_zp, "field 'tmTaskActionVideoZp' and method 'onViewClicked'");
    target.tmTaskActionVideoZp = Utils.castView(view, R.id.tm_task_action_video_zp, "field 'tmTaskActionVideoZp'", TextView.class);
    viewTmTaskActionVideoZp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tm_task_action_zp_video_lq, "field 'tmTaskActionZpVideoLq' and method 'onViewClicked'");
    target.tmTaskActionZpVideoLq = Utils.castView(view, R.id.tm_task_action_zp_video_lq, "field 'tmTaskActionZpVideoLq'", TextView.class);
    viewTmTaskActionZpVideoLq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The seven day views also forward clicks to onViewClicked, so a tap on a day cell is handled
    // by the same method as the action buttons.
    view = Utils.findRequiredView(source, R.id.sign_day_1, "field 'signDay1' and method 'onViewClicked'");
    target.signDay1 = Utils.castView(view, R.id.sign_day_1, "field 'signDay1'", TextView.class);
    viewSignDay1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_day_2, "field 'signDay2' and method 'onViewClicked'");
    target.signDay2 = Utils.castView(view, R.id.sign_day_2, "field 'signDay2'", TextView.class);
    viewSignDay2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_day_3, "field 'signDay3' and method 'onViewClicked'");
    target.signDay3 = Utils.castView(view, R.id.sign_day_3, "field 'signDay3'", TextView.class);
    viewSignDay3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_day_4, "field 'signDay4' and method 'onViewClicked'");
    target.signDay4 = Utils.castView(view, R.id.sign_day_4, "field 'signDay4'", TextView.class);
    viewSignDay4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_day_5, "field 'signDay5' and method 'onViewClicked'");
    target.signDay5 = Utils.castView(view, R.id.sign_day_5, "field 'signDay5'", TextView.class);
    viewSignDay5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_day_6, "field 'signDay6' and method 'onViewClicked'");
    target.signDay6 = Utils.castView(view, R.id.sign_day_6, "field 'signDay6'", TextView.class);
    viewSignDay6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Day seven is cast to ImageView rather than TextView, so its layout element must be an
    // ImageView or castView throws here.
    view = Utils.findRequiredView(source, R.id.sign_day_7, "field 'signDay7' and method 'onViewClicked'");
    target.signDay7 = Utils.castView(view, R.id.sign_day_7, "field 'signDay7'", ImageView.class);
    viewSignDay7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The done marks, day labels and top rows for all seven days are bound without listeners. They
    // are display-only, have no private View copy, and unbind just nulls them on the fragment.
    target.signDay1Done = Utils.findRequiredViewAsType(source, R.id.sign_day_1_done, "field 'signDay1Done'", ImageView.class);
    target.signDay2Done = Utils.findRequiredViewAsType(source, R.id.sign_day_2_done, "field 'signDay2Done'", ImageView.class);
    target.signDay3Done = Utils.findRequiredViewAsType(source, R.id.sign_day_3_done, "field 'signDay3Done'", ImageView.class);
    target.signDay4Done = Utils.findRequiredViewAsType(source, R.id.sign_day_4_done, "field 'signDay4Done'", ImageView.class);
    target.signDay5Done = Utils.findRequiredViewAsType(source, R.id.sign_day_5_done, "field 'signDay5Done'", ImageView.class);
    target.signDay6Done = Utils.findRequiredViewAsType(source, R.id.sign_day_6_done, "field 'signDay6Done'", ImageView.class);
    target.signDay7Done = Utils.findRequiredViewAsType(source, R.id.sign_day_7_done, "field 'signDay7Done'", ImageView.class);
    target.signLabelDay1 = Utils.findRequiredViewAsType(source, R.id.sign_label_day_1, "field 'signLabelDay1'", TextView.class);
    target.signLabelDay2 = Utils.findRequiredViewAsType(source, R.id.sign_label_day_2, "field 'signLabelDay2'", TextView.class);
    target.signLabelDay3 = Utils.findRequiredViewAsType(source, R.id.sign_label_day_3, "field 'signLabelDay3'", TextView.class);
    target.signLabelDay4 = Utils.findRequiredViewAsType(source, R.id.sign_label_day_4, "field 'signLabelDay4'", TextView.class);
    target.signLabelDay5 = Utils.findRequiredViewAsType(source, R.id.sign_label_day_5, "field 'signLabelDay5'", TextView.class);
    target.signLabelDay6 = Utils.findRequiredViewAsType(source, R.id.sign_label_day_6, "field 'signLabelDay6'", TextView.class);
    target.signLabelDay7 = Utils.findRequiredViewAsType(source, R.id.sign_label_day_7, "field 'signLabelDay7'", TextView.class);
    target.topSign1 = Utils.findRequiredViewAsType(source, R.id.top_sign1, "field 'topSign1'", TextView.class);
    target.topSign2 = Utils.findRequiredViewAsType(source, R.id.top_sign2, "field 'topSign2'", TextView.class);
    target.topSign3 = Utils.findRequiredViewAsType(source, R.id.top_sign3, "field 'topSign3'", TextView.class);
    target.topSign4 = Utils.findRequiredViewAsType(source, R.id.top_sign4, "field 'topSign4'", TextView.class);
    target.topSign5 = Utils.findRequiredViewAsType(source, R.id.top_sign5, "field 'topSign5'", TextView.class);
    target.topSign6 = Utils.findRequiredViewAsType(source, R.id.top_sign6, "field 'topSign6'", TextView.class);
    target.topSign7 = Utils.findRequiredViewAsType(source, R.id.top_sign7, "field 'topSign7'", TextView.class);
    // to_withdrawal is looked up for its click only. The description names just the method, and
    // the view is stored nowhere but viewToWithdrawal.
    view = Utils.findRequiredView(source, R.id.to_withdrawal, "method 'onViewClicked'");
    viewToWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Reverses the constructor so the fragment stops referencing views once its layout is discarded.
   * Copying this.target into a local and checking it for null makes a second call throw
   * IllegalStateException, rather than NullPointerException on the cleared View fields.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fragment fields are cleared first, including those of clickable views. The private View
    // copies still hold the same instances, so the listeners can still be detached afterwards.
    target.signDay = null;
    target.taskCoin = null;
    target.taskAmount = null;
    target.taskLeftText = null;
    target.videoNum = null;
    target.videoTitle = null;
    target.cjTitle = null;
    target.updataSign = null;
    target.tqbRlv = null;
    target.tmTaskActionZp = null;
    target.tmTaskActionN = null;
    target.tmTaskActionR = null;
    target.tmTaskAction = null;
    target.tmTaskActionSignZp = null;
    target.tmTaskActionZpSignLq = null;
    target.tmTaskActionCjZp = null;
    target.tmTaskActionZpCjLq = null;
    target.tmTaskActionVideoZp = null;
    target.tmTaskActionZpVideoLq = null;
    target.signDay1 = null;
    target.signDay2 = null;
    target.signDay3 = null;
    target.signDay4 = null;
    target.signDay5 = null;
    target.signDay6 = null;
    target.signDay7 = null;
    target.signDay1Done = null;
    target.signDay2Done = null;
    target.signDay3Done = null;
    target.signDay4Done = null;
    target.signDay5Done = null;
    target.signDay6Done = null;
    target.signDay7Done = null;
    target.signLabelDay1 = null;
    target.signLabelDay2 = null;
    target.signLabelDay3 = null;
    target.signLabelDay4 = null;
    target.signLabelDay5 = null;
    target.signLabelDay6 = null;
    target.signLabelDay7 = null;
    target.topSign1 = null;
    target.topSign2 = null;
    target.topSign3 = null;
    target.topSign4 = null;
    target.topSign5 = null;
    target.topSign6 = null;
    target.topSign7 = null;

    // Each listener must be removed because every anonymous listener captures the final target.
    // Otherwise a view that outlived the fragment would keep the fragment reachable and keep
    // forwarding clicks to it.
    viewTmTaskActionZp.setOnClickListener(null);
    viewTmTaskActionZp = null;
    viewTmTaskActionN.setOnClickListener(null);
    viewTmTaskActionN = null;
    viewTmTaskActionR.setOnClickListener(null);
    viewTmTaskActionR = null;
    viewTmTaskAction.setOnClickListener(null);
    viewTmTaskAction = null;
    viewTmTaskActionSignZp.setOnClickListener(null);
    viewTmTaskActionSignZp = null;
    viewTmTaskActionZpSignLq.setOnClickListener(null);
    viewTmTaskActionZpSignLq = null;
    viewTmTaskActionCjZp.setOnClickListener(null);
    viewTmTaskActionCjZp = null;
    viewTmTaskActionZpCjLq.setOnClickListener(null);
    viewTmTaskActionZpCjLq = null;
    viewTmTaskActionVideoZp.setOnClickListener(null);
    viewTmTaskActionVideoZp = null;
    viewTmTaskActionZpVideoLq.setOnClickListener(null);
    viewTmTaskActionZpVideoLq = null;
    viewSignDay1.setOnClickListener(null);
    viewSignDay1 = null;
    viewSignDay2.setOnClickListener(null);
    viewSignDay2 = null;
    viewSignDay3.setOnClickListener(null);
    viewSignDay3 = null;
    viewSignDay4.setOnClickListener(null);
    viewSignDay4 = null;
    viewSignDay5.setOnClickListener(null);
    viewSignDay5 = null;
    viewSignDay6.setOnClickListener(null);
    viewSignDay6 = null;
    viewSignDay7.setOnClickListener(null);
    viewSignDay7 = null;
    viewToWithdrawal.setOnClickListener(null);
    viewToWithdrawal = null;

    // Nulling target last marks the binding as cleared; the null check at the top depends on it.
    this.target = null;
  }
}
