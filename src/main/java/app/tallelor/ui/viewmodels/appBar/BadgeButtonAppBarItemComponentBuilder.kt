package app.tallelor.ui.viewmodels.appBar
