/*
 * Holds the cast screen's views as 44 final public fields of fourteen types, among them eleven
 * TextViews, nine ImageViews and eight ConstraintLayouts. The class declares no inflate or bind
 * method, so every instance comes from a subclass calling the constructor below. That constructor
 * stores each view once, and the field never changes afterwards.
 */
package tv.molotov.app.base.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

/**
 * Abstract binding for activity_cast, the cast remote screen. The views are named as CastActivity
 * reads them, in the order that ActivityCastBindingImpl hands them on.
 */
public abstract class ActivityCastBinding
  extends ViewDataBinding
{
  @NonNull
  public final ProgressBar a;
  @NonNull
  public final Button b;
  @NonNull
  public final ConstraintLayout c;
  @NonNull
  public final ImageView d;
  @NonNull
  public final ToggleButton e;
  @NonNull
  public final ImageButton f;
  @NonNull
  public final ImageView g;
  @NonNull
  public final ImageView h;
  @NonNull
  public final ImageButton i;
  @NonNull
  public final ConstraintLayout j;
  @NonNull
  public final Button k;
  @NonNull
  public final CardView l;
  @NonNull
  public final ConstraintLayout m;
  @NonNull
  public final ConstraintLayout n;
  @NonNull
  public final ConstraintLayout o;
  @NonNull
  public final Guideline p;
  @NonNull
  public final Guideline q;
  @NonNull
  public final Guideline r;
  @NonNull
  public final ImageView s;
  @NonNull
  public final ImageView t;
  @NonNull
  public final ImageView u;
  @NonNull
  public final ImageView v;
  @NonNull
  public final ImageView w;
  @NonNull
  public final MediaRouteButton x;
  @NonNull
  public final FrameLayout y;
  @NonNull
  public final ConstraintLayout z;
  /**
   * Fields are told apart by case alone, so A is a separate ProgressBar field from a.
   */
  @NonNull
  public final ProgressBar A;
  @NonNull
  public final SeekBar B;
  @NonNull
  public final ImageView C;
  @NonNull
  public final TextView D;
  @NonNull
  public final Toolbar E;
  @NonNull
  public final TextView F;
  @NonNull
  public final TextView G;
  @NonNull
  public final TextView H;
  @NonNull
  public final TextView I;
  @NonNull
  public final TextView J;
  @NonNull
  public final TextView K;
  @NonNull
  public final TextView L;
  @NonNull
  public final TextView M;
  @NonNull
  public final TextView N;
  @NonNull
  public final TextView O;
  @NonNull
  public final ConstraintLayout P;
  @NonNull
  public final LinearLayout Q;
  @NonNull
  public final ConstraintLayout R;

  /**
   * The views come after the three base-class arguments, in the same order as the fields: a to z,
   * then A to R.
   */
  protected ActivityCastBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar a, Button b, ConstraintLayout c, ImageView d, ToggleButton e, ImageButton f, ImageView g, ImageView h, ImageButton i, ConstraintLayout j, Button k, CardView l, ConstraintLayout m, ConstraintLayout n, ConstraintLayout o, Guideline p, Guideline q, Guideline r, ImageView s, ImageView t, ImageView u, ImageView v, ImageView w, MediaRouteButton x, FrameLayout y, ConstraintLayout z, ProgressBar A, SeekBar B, ImageView C, TextView D, Toolbar E, TextView F, TextView G, TextView H, TextView I, TextView J, TextView K, TextView L, TextView M, TextView N, TextView O, ConstraintLayout P, LinearLayout Q, ConstraintLayout R)
  {
    // localFieldCount sizes the base class's table of observed fields.
    super(bindingComponent, root, localFieldCount);
    // Assignment goes purely by position: swapping two arguments of one type, such as D and F
    // (both TextView), still compiles and leaves each field holding the other's view.
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
    this.y = y;
    this.z = z;
    this.A = A;
    this.B = B;
    this.C = C;
    this.D = D;
    this.E = E;
    this.F = F;
    this.G = G;
    this.H = H;
    this.I = I;
    this.J = J;
    this.K = K;
    this.L = L;
    this.M = M;
    this.N = N;
    this.O = O;
    this.P = P;
    this.Q = Q;
    this.R = R;
  }
}
