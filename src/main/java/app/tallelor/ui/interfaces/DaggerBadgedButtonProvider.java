/*
 * Builds a BadgedButtonProvider from two required values: an action and a StateFlow of badge
 * visibility. Each setter rejects null at once, and build rejects a value that was never set. The
 * resulting object only hands both values back, and its create returns that same object.
 */
package app.tallelor.ui.interfaces;

import dagger.internal.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlow;

public final class DaggerBadgedButtonProvider {
  private DaggerBadgedButtonProvider() {
  }

  public static BadgedButtonProvider.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements BadgedButtonProvider.Builder {
    private Function0<Unit> action;

    private StateFlow<Boolean> setBadgeVisibleFlow;

    @Override
    public Builder action(Function0<Unit> action) {
      // checkNotNull throws NullPointerException on null, so a null action fails here rather than
      // at build.
      this.action = Preconditions.checkNotNull(action);
      return this;
    }

    @Override
    public Builder setBadgeVisibleFlow(StateFlow<Boolean> setBadgeVisibleFlow) {
      this.setBadgeVisibleFlow = Preconditions.checkNotNull(setBadgeVisibleFlow);
      return this;
    }

    @Override
    public BadgedButtonProvider build() {
      // Throws IllegalStateException naming the type if either setter was never called.
      Preconditions.checkBuilderRequirement(action, Function0.class);
      Preconditions.checkBuilderRequirement(setBadgeVisibleFlow, StateFlow.class);
      return new BadgedButtonProviderImpl(action, setBadgeVisibleFlow);
    }
  }

  private static final class BadgedButtonProviderImpl implements BadgedButtonProvider {
    private final BadgedButtonProviderImpl badgedButtonProviderImpl = this;

    private final Function0<Unit> action;

    private final StateFlow<Boolean> setBadgeVisibleFlow;

    private BadgedButtonProviderImpl(Function0<Unit> actionParam,
        StateFlow<Boolean> setBadgeVisibleFlowParam) {
      this.action = actionParam;
      this.setBadgeVisibleFlow = setBadgeVisibleFlowParam;

    }

    @Override
    public Function0<Unit> getAction() {
      return action;
    }

    @Override
    public StateFlow<Boolean> isBadgeVisibleFlow() {
      return setBadgeVisibleFlow;
    }

    @Override
    public BadgedButtonProvider create() {
      // Returns this same object, not a new one, so every create call shares the one action and
      // flow.
      return badgedButtonProviderImpl;
    }
  }
}
