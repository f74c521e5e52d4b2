/*
 * Maps an index to one of thirty no-argument factory calls across several screens, so one class
 * can supply the initial values for many state holders. Indexes 0 to 7 reach AlraLin screen
 * factories, 8 to 10 LiveDiff3D, 11 to 19 live search and 20 the magnetometer screen. Indexes 21
 * to 23 reach the metal detector, 24 and 25 the survey map, and 26 onward the community screen.
 */
package io.mycompany.gradiometer.bluetooth;

import io.mycompany.gradiometer.community.CommunityScreenKt;

// () -> T — Zero-arg factories, chosen by index.
public final class IndexedScreenAction implements l5.a_2 {
  public IndexedScreenAction(final int index) {
    this.index = index;
  }

  public final int index;

  @Override
  public final Object invoke() {
    // index is read on every call; any value past 28, or any negative value, falls to the default
    // and gets circuitFormState.
    switch(this.index) {
      case 0: {
        return AlraLinScreenKt.scanConfigState();
      }
      case 1: {
        return AlraLinScreenKt.rememberSelectedState();
      }
      case 2: {
        return AlraLinScreenKt.rememberFloatState();
      }
      case 3: {
        return AlraLinScreenKt.alraLinFloatState();
      }
      case 4: {
        return AlraLinScreenKt.createScanState();
      }
      case 5: {
        return AlraLinScreenKt.rememberDensityState();
      }
      case 6: {
        return AlraLinScreenKt.scanSettingsState();
      }
      case 7: {
        return AlraLinScreenKt.createSourceState();
      }
      case 8: {
        return LiveDiff3DKt.createViewAngleState();
      }
      case 9: {
        return LiveDiff3DKt.createZoomState();
      }
      case 10: {
        return LiveDiff3DKt.createOffsetState();
      }
      case 11: {
        return LiveSearchScreenKt.createSensorState();
      }
      case 12: {
        return LiveSearchScreenKt.rememberSelectionState();
      }
      case 13: {
        return LiveSearchScreenKt.rememberSearchState2();
      }
      case 14: {
        return LiveSearchScreenKt.createFlagState();
      }
      case 15: {
        return LiveSearchScreenKt.createToneState();
      }
      case 16: {
        return LiveSearchScreenKt.rememberScanState();
      }
      case 17: {
        return LiveSearchScreenKt.createLiveSearchState();
      }
      case 18: {
        return LiveSearchScreenKt.rememberSearchState();
      }
      case 19: {
        return LiveSearchScreenKt.createSearchState();
      }
      case 20: {
        return MagnetometerDataScreenKt.createSourceState();
      }
      case 21: {
        return MetalDetectorScreenKt.newAutoModeState();
      }
      case 22: {
        return MetalDetectorScreenKt.newFloatState200();
      }
      case 23: {
        return MetalDetectorScreenKt.newDetectorState();
      }
      case 24: {
        // Index 24 returns whatever doNothing returns.
        return SurveyMapKt.doNothing();
      }
      case 25: {
        return SurveyMapKt.createMapState();
      }
      case 26: {
        return CommunityScreenKt.communityScreenState();
      }
      case 27: {
        return CommunityScreenKt.postCardState();
      }
      case 28: {
        return CommunityScreenKt.newCommunityState();
      }
      default: {
        return CommunityScreenKt.circuitFormState();
      }
    }
  }
}
