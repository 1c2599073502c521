package app.tallelor.ui.viewmodels
