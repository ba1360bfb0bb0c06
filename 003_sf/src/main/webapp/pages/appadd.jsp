<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Sawfish: add an application</title></head>
<body>
<h1>Add an application</h1>
<%@ include file="info.jspf" %>
<form method="post" action="admin.do">
  <input type="hidden" name="method" value="createApp"/>
  Name <input type="text" name="appName"/>
  URL <input type="text" name="appURL"/>
  ITG id <input type="text" name="appItgId"/>
  <input type="submit" value="Create"/>
</form>
<form method="post" action="admin.do"><input type="hidden" name="method" value="begin"/><input type="submit" value="Back"/></form>
</body>
</html>
