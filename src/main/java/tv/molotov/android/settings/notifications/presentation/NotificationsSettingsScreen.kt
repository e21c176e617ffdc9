/*
 * Renders the notification settings screen: an app bar with a back arrow, a header row whose email
 * and smartphone icons label two channel columns, a scrollable list with one row per preference,
 * and a save button. All state comes from the NotificationsUiModel. Each row shows a title and
 * description beside two checkboxes that read a channel's enabled flag and report changes through
 * onToggleChanged, while saving goes through onValidate. The hardware Back key and the app bar
 * arrow both call onBackArrowClick.
 */
package tv.molotov.android.settings.notifications.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Smartphone
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.notification.domain.model.updatepreferences.UpdateNotificationPreferenceTypeEntity
import tv.molotov.designSystem.button.PrimaryButton
import tv.molotov.designSystem.compose.appbar.AppBar
import unnamed.AppTheme
import unnamed.NotificationsUiModel
import unnamed.R
import unnamed.border
import unnamed.header

  @OptIn(ExperimentalComposeUiApi::class)
  @Composable
  fun NotificationsSettingsScreen(
  appInfos: AppInfos,
  onBackArrowClick: () -> Unit,
  uim: NotificationsUiModel,
  ) {

  Scaffold(
  modifier = Modifier
  .background(MaterialTheme.colors.background)
  .fillMaxWidth()
  .onKeyEvent {
  // The Back key calls the same callback as the app bar arrow and returns true so the event is
  // consumed. Any other key returns false and keeps propagating.
  if (it.key == Key.Back) {
  onBackArrowClick()
  true
  } else {
  false
  }
  },
  topBar = {
  AppBar(
  title = stringResource(id = R.string.notification_settings_title),
  isBack = true,
  onBackArrowClick = onBackArrowClick,
  )
  },
  ) { paddingValues ->

  val padding = dimensionResource(id = R.dimen.notification_settings_padding)
  val gutter = dimensionResource(id = R.dimen.notification_settings_gutter)
  val notificationsList = uim.preferences

  // Remembered so the list keeps its scroll position across recompositions.
  val scrollState = rememberLazyListState()

  Column(
  modifier = Modifier
  .padding(padding)
  .fillMaxSize(),
  verticalArrangement = Arrangement.Top,
  horizontalAlignment = Alignment.Start
  ) {

  Row(
  modifier = Modifier
  .padding(start = padding, top = padding, bottom = padding)
  .fillMaxWidth(),
  horizontalArrangement = Arrangement.Start,
  verticalAlignment = Alignment.Top,
  ) {

  Text(
  text = stringResource(id = R.string.notification_settings_header),
  style = AppTheme.typography.header,
  )

  ConstraintLayout(
  modifier = Modifier
  .fillMaxWidth()
  .padding(end = padding)
  ) {
  // The smartphone icon is pinned to the parent's end and the email icon sits one gutter to its
  // left. This is the same end-to-start order the row checkboxes use, so each icon sits over its
  // column.
  val (imageMobile, emailIcon) = createRefs()

  Icon(
  imageVector = Icons.Outlined.Email,
  contentDescription = null,
  modifier = Modifier
  .padding(top = padding)
  .constrainAs(emailIcon) {
  end.linkTo(imageMobile.start, gutter)
  },
  )
  Icon(
  imageVector = Icons.Outlined.Smartphone,
  contentDescription = null,
  modifier = Modifier
  .padding(top = padding)
  .constrainAs(imageMobile) {
  end.linkTo(parent.end)
  },
  )
  }
  }

  // weight(1f) gives the list only the height left in the Column, so a long list scrolls instead
  // of pushing the save button off screen.
  LazyColumn(
  modifier = Modifier.weight(1f),
  state = scrollState,
  ) {

  // Rows are built by index into preferences. An empty list renders no rows, but the header and
  // save button still show.
  items(count = notificationsList.count()) {
  val notification = notificationsList[it]

  Row(
  modifier = Modifier
  .fillMaxWidth()
  .padding(start = padding, end = padding),
  horizontalArrangement = Arrangement.Start,
  verticalAlignment = Alignment.Top,
  ) {

  ConstraintLayout(
  modifier = Modifier
  .fillMaxWidth()
  ) {
  val (notificationType, checkboxMobile, checkboxEmail) = createRefs()

  Column(
  modifier = Modifier
  .padding(padding)
  .constrainAs(notificationType) {
  start.linkTo(parent.start)
  // The text column ends one gutter before the email checkbox and is capped at 85% of the width,
  // which leaves room for both checkboxes.
  end.linkTo(checkboxEmail.start, gutter)
  }
  .fillMaxWidth(0.85f),
  verticalArrangement = Arrangement.Top,
  horizontalAlignment = Alignment.Start
  ) {
  Text(
  text = notification.title,
  style = AppTheme.typography.title,
  )
  Text(
  text = notification.description,
  style = AppTheme.typography.body,
  )
  }

  // channels[0] is read as the email channel and channels[1] as push, so each preference needs at
  // least two channels in that order, or indexing throws. The checkbox holds no state of its own:
  // its tick only changes when the model updates preferences after onToggleChanged.
  Checkbox(
  checked = notification.channels[0].enabled,
  onCheckedChange = { isChecked ->
  uim.onToggleChanged(notification.id,
  UpdateNotificationPreferenceTypeEntity.EMAIL,
  isChecked)
  },
  modifier = Modifier
  .constrainAs(checkboxEmail) {
  // Linking both top and bottom to the text column centres the checkbox vertically on the title
  // and description block.
  end.linkTo(checkboxMobile.start, gutter)
  top.linkTo(notificationType.top)
  bottom.linkTo(notificationType.bottom)
  },
  colors = CheckboxDefaults.colors(checkedColor = AppTheme.colors.primary,
  uncheckedColor = AppTheme.colors.border,
  checkmarkColor = AppTheme.colors.onPrimary),
  )
  // The push checkbox is pinned to the row's end, and the email checkbox is chained one gutter to
  // its left.
  Checkbox(
  checked = notification.channels[1].enabled,
  onCheckedChange = { isChecked ->
  uim.onToggleChanged(notification.id,
  UpdateNotificationPreferenceTypeEntity.PUSH,
  isChecked)
  },
  modifier = Modifier
  .constrainAs(checkboxMobile) {
  end.linkTo(parent.end)
  top.linkTo(notificationType.top)
  bottom.linkTo(notificationType.bottom)
  },
  colors = CheckboxDefaults.colors(checkedColor = AppTheme.colors.primary,
  uncheckedColor = AppTheme.colors.border,
  checkmarkColor = AppTheme.colors.onPrimary),
  )
  }
  }
  }
  }

  // Checkbox changes only go to onToggleChanged; this button is the one place that calls
  // onValidate.
  PrimaryButton(
  text = stringResource(id = R.string.notification_settings_save),
  enabled = true,
  modifier = Modifier
  .padding(gutter)
  .fillMaxWidth(),
  onClick = {
  uim.onValidate()
  },
  )
  }
  }
  }
