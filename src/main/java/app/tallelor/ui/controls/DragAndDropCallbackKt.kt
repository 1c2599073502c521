package app.tallelor.ui.controls
